/*
 * Carries a message kind together with either a read stream over received bytes or a write buffer
 * created on first use. An incoming packet reads through getDataInput, an outgoing one is written
 * through getDataOutput, and toByteArray returns the bytes written so far.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class DataPacket {

	private ByteArrayOutputStream outputBuffer;
	private DataOutputStream output;
	private ByteArrayInputStream inputBuffer;
	private DataInputStream input;
	public int kind;

	public DataPacket() {
		this.outputBuffer = null;
		this.output = null;
		this.inputBuffer = null;
		this.input = null;
	}

	public DataPacket(int k) {
		this();
		this.kind = k;
	}

	/**
	 * Builds an incoming packet whose reads come from data; it has no output buffer until
	 * getDataOutput is called.
	 */
	DataPacket(int k, byte[] data) {
		this.outputBuffer = null;
		this.output = null;
		this.inputBuffer = null;
		this.input = null;
		this.kind = k;
		this.inputBuffer = new ByteArrayInputStream(data);
		this.input = new DataInputStream(this.inputBuffer);
	}

	/**
	 * Returns null when getDataOutput has never been called.
	 */
	public final byte[] toByteArray() {
		if (this.outputBuffer != null) {
			return this.outputBuffer.toByteArray();
		}
		return null;
	}

	/**
	 * Returns null for packets that were built without a byte array.
	 */
	public final DataInputStream getDataInput() {
		return this.input;
	}

	public final DataOutputStream getDataOutput() {
		if (this.outputBuffer == null) {
			this.outputBuffer = new ByteArrayOutputStream();
			this.output = new DataOutputStream(this.outputBuffer);
		}
		return this.output;
	}

	/**
	 * Close failures are swallowed, and closing the in-memory output leaves its bytes available
	 * through toByteArray.
	 */
	public final void close() {
		try {
			if (this.input != null) {
				this.input.close();
			}
			if (this.output != null) {
				this.output.close();
			}
		} catch (IOException e) {
		}
	}
}
