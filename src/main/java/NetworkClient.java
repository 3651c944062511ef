/**
 * Each send builds a packet with an opcode, writes its fields, sends it, then closes it. Write
 * errors are swallowed, and the packet is still sent.
 */
public final class NetworkClient {
	private Connection connection = Connection.getInstance();
	private static NetworkClient instance;

	public static NetworkClient getInstance() {
		if (instance == null) {
			instance = new NetworkClient();
		}
		return instance;
	}

	/**
	 * Opcode 21, with four bytes written in argument order.
	 */
	public final void sendMove(byte moveByte1, byte moveByte2, byte winFlag,
			byte winByte2) {
		DataPacket packet = new DataPacket(21);
		try {
			packet.getDataOutput().writeByte(moveByte1);
			packet.getDataOutput().writeByte(moveByte2);
			packet.getDataOutput().writeByte(winFlag);
			packet.getDataOutput().writeByte(winByte2);
		} catch (Exception e) {
		}
		connection.send(packet);
		packet.close();
	}

	/**
	 * Opcode 27, with two bytes.
	 */
	public final void sendJoin(byte param1, byte param2) {
		DataPacket packet = new DataPacket(27);
		try {
			packet.getDataOutput().writeByte(param1);
			packet.getDataOutput().writeByte(param2);
		} catch (Exception e) {
		}
		connection.send(packet);
		packet.close();
	}

	/**
	 * Identical to sendReadyState with ready set to true. Both use opcode 24.
	 */
	public final void sendReady(byte param1, byte param2) {
		DataPacket packet = new DataPacket(24);
		try {
			packet.getDataOutput().writeByte(param1);
			packet.getDataOutput().writeByte(param2);
			packet.getDataOutput().writeBoolean(true);
		} catch (Exception e) {
		}
		connection.send(packet);
		packet.close();
	}

	/**
	 * Opcode 22. Arguments (x,y,a,b,c,d,e,f) go out as x,y,e,f,a,b,c,d. writeByte keeps only the
	 * low 8 bits of each int.
	 */
	public final void sendMoveAndWin(byte moveX, byte moveY, int winX1,
			int winY1, int winX2, int winY2, int winX3, int winY3) {
		DataPacket packet = new DataPacket(22);
		try {
			packet.getDataOutput().writeByte(moveX);
			packet.getDataOutput().writeByte(moveY);
			packet.getDataOutput().writeByte(winX3);
			packet.getDataOutput().writeByte(winY3);
			packet.getDataOutput().writeByte(winX1);
			packet.getDataOutput().writeByte(winY1);
			packet.getDataOutput().writeByte(winX2);
			packet.getDataOutput().writeByte(winY2);
		} catch (Exception e) {
		}
		connection.send(packet);
		packet.close();
	}

	public final void sendReadyState(byte hostId, byte roomId, boolean ready) {
		DataPacket packet = new DataPacket(24);
		try {
			packet.getDataOutput().writeByte(hostId);
			packet.getDataOutput().writeByte(roomId);
			packet.getDataOutput().writeBoolean(ready);
		} catch (Exception e) {
		}
		connection.send(packet);
		packet.close();
	}

	// general requests (log-in, lobby, table)

	// caro requests

	// stud requests

	// card game requests

	// social requests
}
