package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

/**
 * Wraps an AdSize; equality, hash code and text form all come from the wrapped size alone.
 */
@Deprecated
public final class AdSizeWrapper {

  public static final int FULL_WIDTH = AdSize.FULL_WIDTH;
  public static final int AUTO_HEIGHT = AdSize.AUTO_HEIGHT;
  public static final int BANNER_HEIGHT = 50;
  public static final int LEADERBOARD_HEIGHT = 90;
  public static final int SMALL_BANNER_HEIGHT = 32;
  public static final AdSizeWrapper FLUID = new AdSizeWrapper(-1, -2, "mb");
  public static final AdSizeWrapper BANNER = new AdSizeWrapper(320, 50, "mb");
  public static final AdSizeWrapper MEDIUM_RECTANGLE = new AdSizeWrapper(300, 250, "as");
  public static final AdSizeWrapper FULL_BANNER = new AdSizeWrapper(468, 60, "as");
  public static final AdSizeWrapper LEADERBOARD = new AdSizeWrapper(728, 90, "as");
  public static final AdSizeWrapper WIDE_SKYSCRAPER = new AdSizeWrapper(160, 600, "as");

  public final AdSize adSize;

  public AdSizeWrapper(int width, int height) {
    this(new AdSize(width, height));
  }

  public AdSizeWrapper(int width, int height, String offeringId) {
    this(new AdSize(width, height));
  }

  public AdSizeWrapper(AdSize adSize) {
    this.adSize = adSize;
  }

  /**
   * Always returns false.
   */
  public boolean isFluid() {
    return false;
  }

  /**
   * Returns whether the wrapped size has auto height.
   */
  public boolean isAutoHeight() {
    return adSize.isAutoHeight();
  }

  /**
   * Returns whether the wrapped size is full width.
   */
  public boolean isFullWidth() {
    return adSize.isFullWidth();
  }

  /**
   * Gets the height in pixels of the wrapped size.
   *
   * @param context Context for accessing resources.
   * @return the height of this size in pixels.
   */
  public int getHeightInPixels(Context context) {
    return adSize.getHeightInPixels(context);
  }

  /**
   * Returns the height of the wrapped size.
   */
  public int getHeight() {
    return adSize.getHeight();
  }

  /**
   * Among the given sizes that nearly match this one, returns the one whose area is closest to
   * this size's area. Returns null if none matches.
   *
   * @param sizes sizes to choose from.
   * @return the best matching size, or null.
   */
  public AdSizeWrapper findBestSize(AdSizeWrapper... sizes) {
    // A null array yields null, and so does an empty array or one with no nearly matching size.
    if (sizes == null) {
      return null;
    }
    AdSizeWrapper bestFit = null;
    int myWidth = getWidth();
    int myHeight = getHeight();
    // Starts at 0, so the first nearly matching size with a positive ratio is taken. A later size
    // replaces it only with a strictly higher ratio, so ties keep the earlier one.
    float bestFitOutOfBoundsPercentage = 0;
    for (AdSizeWrapper size : sizes) {
      int width = size.getWidth();
      int height = size.getHeight();
      if (isNearlyMatching(width, height)) {
        // ratio of the candidate's area to this size's area, folded into (0, 1]
        float outOfBoundsRatio = ((float) (width * height)) / (myWidth * myHeight);
        // Example: for 320x50 (16000), 300x50 gives 15000/16000 = 0.9375, and 350x60 gives
        // 16000/21000, about 0.76, so 300x50 wins.
        if (outOfBoundsRatio > 1) {
          outOfBoundsRatio = 1.0f / outOfBoundsRatio;
        }
        if (bestFitOutOfBoundsPercentage < outOfBoundsRatio) {
          bestFit = size;
          bestFitOutOfBoundsPercentage = outOfBoundsRatio;
        }
      }
    }
    return bestFit;
  }

  /**
   * True when each dimension lies within 80% to 125% of this size, bounds included. For 320x50
   * that is widths 256 to 400 and heights 40 to 62.5.
   */
  public boolean isNearlyMatching(int width, int height) {
    int myWidth = getWidth();
    int myHeight = getHeight();
    return width <= (myWidth * 1.25f)
        && width >= (myWidth * 0.8f)
        && height <= (myHeight * 1.25f)
        && height >= (myHeight * 0.8f);
  }

  /**
   * Gets the width in pixels of the wrapped size.
   *
   * @param context Context for accessing resources.
   * @return the width of this size in pixels.
   */
  public int getWidthInPixels(Context context) {
    return adSize.getWidthInPixels(context);
  }

  /**
   * Returns the width of the wrapped size.
   */
  public int getWidth() {
    return adSize.getWidth();
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof AdSizeWrapper)) {
      return false;
    }

    AdSizeWrapper wrapperAdSize = (AdSizeWrapper) other;
    return adSize.equals(wrapperAdSize.adSize);
  }

  @Override
  public int hashCode() {
    return adSize.hashCode();
  }

  @Override
  public String toString() {
    return adSize.toString();
  }
}
