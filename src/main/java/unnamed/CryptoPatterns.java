package unnamed;

import android.media.MediaCodec;

/** Creators for crypto pattern. */
public final class CryptoPatterns {

    /**
     * Creator for crypto patterns.
     * @param blocksToEncrypt the number of blocks to encrypt in the pattern.
     * @param blocksToSkip the number of blocks to skip in the pattern.
     * @return the created crypto pattern.
     */
    public static MediaCodec.CryptoInfo.Pattern newPattern(
            int blocksToEncrypt, int blocksToSkip) {
        // Arguments are passed in order, encrypt count first and then skip count, with no
        // validation here.
        return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }
}
