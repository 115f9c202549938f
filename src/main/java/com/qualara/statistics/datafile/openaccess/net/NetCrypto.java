package com.qualara.statistics.datafile.openaccess.net;

/**
 * Message encryption as a server may ask for it in the handshake (0 DES, 1 triple DES,
 * 2 byte swap). Plain stand-in: no encryption is done, so asking for one fails.
 */
public class NetCrypto {
	/**
	 * This constructor always throws, so Session_Java.setEncryption fails and the session keeps no
	 * NetCrypto. Bodies then go out and come in unencrypted.
	 */
	public NetCrypto(int method, byte[] key) throws NetworkException {
		throw NetMessage.Message.getNetworkException(NetMessage.SESSION_PROTO);
	}

	public int getEncryptionOutputSize(int length) {
		return length;
	}

	public int encrypt(byte[] in, int inOffset, int length, byte[] out, int outOffset) throws NetworkException {
		throw NetMessage.Message.getNetworkException(NetMessage.CRYPTO_ENC_ERR);
	}

	public int decrypt(byte[] in, int inOffset, int length, byte[] out, int outOffset) throws NetworkException {
		throw NetMessage.Message.getNetworkException(NetMessage.CRYPTO_DEC_ERR);
	}
}
