/*
 * Implements the decoder selector by passing both queries straight to the static DecoderUtil
 * methods, with no caching or filtering of its own.
 */
package unnamed;

/**
 * Provides {@link DecoderInfo}s from {@link DecoderUtil}.
 */
public final class DefaultExtractorsProvider implements DecoderSelector {

  @Override
  public DecoderInfo getDecoderInfo(String mediaUri, boolean allowMediaUriAdjustments) throws DecoderUtil.DecoderQueryException {
    return DecoderUtil.getDecoderInfo(mediaUri, allowMediaUriAdjustments);
  }

  @Override
  public DecoderInfo getPassthroughDecoderInfo() {
    return DecoderUtil.getPassthroughDecoderInfo();
  }

}
