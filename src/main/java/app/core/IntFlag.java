/*
 * Flag objects that each expose an int mask and print as their simple class name. MaskFlag keeps
 * the bits of FlagValues.DEFAULT.flagA() with the flagB and flagC bits cleared, computed once when
 * the class loads. NoneFlag's mask is zero.
 */
package app.core;

public abstract class IntFlag {
    public abstract int getMask();

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    public static final class MaskFlag extends IntFlag {
        public static final int MASK = (FlagValues.DEFAULT.flagA() & (~(FlagValues.DEFAULT.flagB() | FlagValues.DEFAULT.flagC())));
        public static final MaskFlag INSTANCE = new MaskFlag();

        @Override
        public int getMask() {
            return MASK;
        }
    }

    public static final class NoneFlag extends IntFlag {
        public static final NoneFlag INSTANCE = new NoneFlag();

        @Override
        public int getMask() {
            return 0;
        }
    }
}
