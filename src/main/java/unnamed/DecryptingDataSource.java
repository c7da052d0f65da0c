/*
 * Decrypts an upstream DataSource as it is read. open builds an AES/CBC cipher from the key and
 * IV, opens upstream, and wraps it in a CipherInputStream. read then pulls ciphertext from
 * upstream through that stream and returns plaintext. The length is always reported as unknown.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Reads an AES-128-CBC encrypted upstream source and returns the decrypted bytes. */
public final class DecryptingDataSource implements DataSource {

    private final DataSource upstream;
    private final byte[] key;
    private final byte[] iv;
    private CipherInputStream cipherStream;

    public DecryptingDataSource(DataSource upstream, byte[] key, byte[] iv) {
        this.upstream = upstream;
        this.key = key;
        this.iv = iv;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        Cipher cipher;
        try {
            // A new cipher is made for each open, so decryption restarts from the IV; a bad key or
            // IV fails as an IOException before upstream is opened.
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        upstream.open(dataSpec);
        // Adapts upstream to an InputStream so that CipherInputStream can pull ciphertext from it.
        cipherStream = new CipherInputStream(new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] single = new byte[1];
                // The mask gives 0..255, so a byte of 0xFF is not mistaken for the -1 end marker.
                return read(single, 0, 1) == -1 ? -1 : single[0] & 0xFF;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return upstream.read(buffer, offset, length);
            }
        }, cipher);
        // The decrypted length is not known in advance.
        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // Valid only after open; it returns -1 once the decrypted stream has ended.
        return cipherStream.read(buffer, offset, readLength);
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public void close() throws IOException {
        cipherStream = null;
        upstream.close();
    }
}
