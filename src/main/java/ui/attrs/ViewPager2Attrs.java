/*
 * Holds a styleable attribute array and the index of orientation within it.
 */
package ui.attrs;

public abstract class ViewPager2Attrs {
  public static final int[] ViewPager2 = {
    0x010100c4
  };
  /**
    @attr name android:orientation
  */
  public static final int ViewPager2_android_orientation = 0;
}
