/*
 * Mutable data holder for a title, a subtitle, tags, a DeviceInfo, TargetHolder sensors, a
 * CameraInfo and FrameData frames, each null until its setter is called.
 */
package app.core;

public class DeviceProfile {
    public String title = null;
    public String subtitle = null;
    public String[] tags = null;
    public DeviceInfo device = null;
    public TargetHolder[] sensors = null;
    public CameraInfo camera = null;
    public FrameData[] frames = null;

    /**
     * Getters return the stored arrays themselves and setters store the given arrays, so editing
     * an array on either side changes what this profile holds.
     */
    public FrameData[] getFrames() {
        return this.frames;
    }

    public DeviceInfo getDevice() {
        return this.device;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String[] getTags() {
        return this.tags;
    }

    public String getTitle() {
        return this.title;
    }

    public TargetHolder[] getSensors() {
        return this.sensors;
    }

    public CameraInfo getCamera() {
        return this.camera;
    }

    public void setFrames(FrameData[] frames) {
        this.frames = frames;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSensors(TargetHolder[] sensors) {
        this.sensors = sensors;
    }

    public void setCamera(CameraInfo camera) {
        this.camera = camera;
    }
}
