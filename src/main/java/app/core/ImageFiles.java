/*
 * Static helpers for files and bitmaps. They create files and folders, load, scale and save
 * bitmaps as JPEG, write text, and read files into mapped or direct buffers. A 256-entry colour
 * palette is built once when the class loads. getPalette returns that shared array itself, so any
 * change a caller makes to it is seen by every other caller.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class ImageFiles {
    public static final int PALETTE_SIZE = 256;
    public static final int CHANNEL_COUNT = 3;
    public static final int[] palette = new int[PALETTE_SIZE];

    static {
        buildPalette();
    }

    /**
     * The parent folder is the text before the last '/'. A path without '/' makes substring throw
     * StringIndexOutOfBoundsException. A failure to create the file is printed and ignored.
     */
    public static void ensureFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            ensureDir(path.substring(0, path.lastIndexOf("/")));
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void ensureDir(String path) {
        File directory = new File(path);
        if (directory.exists() == false) {
            directory.mkdirs();
        }
    }

    /**
     * Returns null when the file cannot be opened, because FileNotFoundException is an IOException
     * and is caught here. Also returns null when BitmapFactory cannot decode the data. The stream
     * is closed in every case.
     */
    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;

        try {
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            try {
                bitmap = BitmapFactory.decodeStream(fis);
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static int[] getPalette() {
        return palette;
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept. Example: a 200x100 source at
     * 100x100 uses scales 0.5 and 1.0. The result is always ARGB_8888.
     */
    public static Bitmap scaleBitmap(Bitmap sourceBitmap, int width, int height) {
        Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Matrix matrix = new Matrix();
        matrix.postScale((float)width / sourceBitmap.getWidth(), (float)height / sourceBitmap.getHeight());

        Canvas canvas = new Canvas(scaledBitmap);

        canvas.drawBitmap(sourceBitmap,matrix,null);

        return scaledBitmap;
    }

    /**
     * Spreads the bits of each index over three channels in groups of three. In group k, bit 0
     * sets bit 7-k of red, bit 1 sets green and bit 2 sets blue. Example: index 1 gives (128,0,0),
     * index 8 gives (64,0,0), and 255 gives (224,224,192). Blue never gets a third bit because an
     * index has only eight bits. uniquePalette is local, so calling this again gives the same
     * values.
     */
    public static void buildPalette() {
        int tempColor;
        int[][] uniquePalette = new int[PALETTE_SIZE][CHANNEL_COUNT];

        for (int i = 0; i < PALETTE_SIZE; i++) {
            tempColor = i;

            for (int currentBit = 0; currentBit <= 7; currentBit++) {
                for (int channelIndex = 0; channelIndex < CHANNEL_COUNT; channelIndex++) {
                    uniquePalette[i][channelIndex] |= ((tempColor >> channelIndex) & 1) << (7 - currentBit);
                }

                tempColor >>= 3;
            }

            palette[i] = Color.rgb(uniquePalette[i][0], uniquePalette[i][1], uniquePalette[i][2]);
        }
    }

    /**
     * Maps the whole file read-only. The mapping stays valid after the channel is closed.
     */
    public static MappedByteBuffer mapFile(final String path) throws IOException {
        File file = new File(path);

        FileChannel fChannel = new FileInputStream(file).getChannel();

        try {
            return fChannel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
        } finally {
            fChannel.close();
        }
    }

    /**
     * Copies the file in 1024-byte chunks into a direct buffer of file length in native byte
     * order. Each chunk is taken from the backing array at offset 0 for bytesRead bytes. The
     * buffer is returned with its position at the end of the data, so callers must flip or rewind
     * it before reading.
     */
    public static ByteBuffer readFileToBuffer(final String path) throws IOException {
        File file = new File(path);

        FileChannel fChannel = new FileInputStream(file).getChannel();

        ByteBuffer dataBuffer = ByteBuffer.allocateDirect((int) file.length());
        dataBuffer.order(ByteOrder.nativeOrder());

        ByteBuffer buffer = ByteBuffer.allocate(1024);
        int bytesRead;
        try {
            while (true){
                bytesRead = fChannel.read(buffer);
                if (bytesRead == -1) {
                    break;
                }

                ((Buffer) buffer).flip();

                dataBuffer.put(buffer.array(), 0, bytesRead);

                ((Buffer) buffer).clear();
            }
        } finally {
            fChannel.close();
        }
        return dataBuffer;
    }

    public static void saveJpeg(final Bitmap bitmap, final String path) throws IOException {
        String folderPath = path.substring(0, path.lastIndexOf("/"));
        File folder = new File(folderPath);
        if (folder.exists() == false) {
            folder.mkdirs();
        }

        File file = new File(path);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // JPEG quality is fixed at 80, and missing parent folders are created first.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        }
    }

    public static void writeTextFile(String content, final String path) throws IOException {
        String folderPath = path.substring(0, path.lastIndexOf("/"));
        File folder = new File(folderPath);

        if (folder.exists() == false) {
            folder.mkdirs();
        }

        // Opens without append, so any existing file is replaced. A line break is written after
        // the content.
        BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(path, false));

        bufferedWriter.write(content);

        bufferedWriter.newLine();

        bufferedWriter.flush();
        bufferedWriter.close();
    }
}
