/**
 * Turns user actions into request packets sent over the shared Connection singleton. Each request
 * builds a DataPacket with an opcode, writes its fields in a fixed order through getDataOutput,
 * hands it to the connection and then closes it. Write exceptions are swallowed and the packet is
 * still sent. The table helper writes the room and table bytes that most lobby and table requests
 * start with, and send pairs sending with closing.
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
	 * Opcode 21, four single bytes in parameter order.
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
	 * Opcode 27 with room and table bytes.
	 */
	public final void sendResign(byte roomId, byte tableId) {
		DataPacket packet = new DataPacket(27);
		try {
			packet.getDataOutput().writeByte(roomId);
			packet.getDataOutput().writeByte(tableId);
		} catch (Exception e) {
		}
		connection.send(packet);
		packet.close();
	}

	/**
	 * Identical to sendDrawAnswer with accepted set to true. Both use opcode 24.
	 */
	public final void sendDrawOffer(byte roomId, byte tableId) {
		DataPacket packet = new DataPacket(24);
		try {
			packet.getDataOutput().writeByte(roomId);
			packet.getDataOutput().writeByte(tableId);
			packet.getDataOutput().writeBoolean(true);
		} catch (Exception e) {
		}
		connection.send(packet);
		packet.close();
	}

	public final void sendMoveAndWin(byte moveX, byte moveY, int winX1,
			int winY1, int winX2, int winY2, int winX3, int winY3) {
		// Opcode 22 carries eight bytes; the int arguments keep only their low 8 bits when written
		// with writeByte.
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

	public final void sendDrawAnswer(byte roomId, byte tableId, boolean accepted) {
		// Shares opcode 24 with sendDrawOffer; the boolean goes out as one byte, 1 or 0.
		DataPacket packet = new DataPacket(24);
		try {
			packet.getDataOutput().writeByte(roomId);
			packet.getDataOutput().writeByte(tableId);
			packet.getDataOutput().writeBoolean(accepted);
		} catch (Exception e) {
		}
		connection.send(packet);
		packet.close();
	}

	// general requests (log-in, lobby, table)

	/** Builds a table request: kind, room byte, table byte. */
	private static DataPacket table(int kind, int roomId, int tableId) {
		// writeByte keeps only the low 8 bits, so ids above 255 wrap: 300 is sent as 44.
		DataPacket packet = new DataPacket(kind);
		try {
			packet.getDataOutput().writeByte(roomId);
			packet.getDataOutput().writeByte(tableId);
		} catch (Exception e) {
		}
		return packet;
	}

	private void send(DataPacket packet) {
		// Closes after sending, so a packet passed here must not be reused.
		connection.send(packet);
		packet.close();
	}

	/** Opcode 1: user name and password. */
	public final void login(String name, String password) {
		DataPacket packet = new DataPacket(1);
		try {
			// writeUTF prefixes each string with a 2-byte length, which lets the server split name
			// and password.
			packet.getDataOutput().writeUTF(name);
			packet.getDataOutput().writeUTF(password);
		} catch (Exception e) {
		}
		send(packet);
	}

	public final void disconnect() {
		// Closes the one connection that every request here goes through.
		connection.close();
	}

	/** Opcode 3: the rooms of a game area. */
	public final void requestRoomList(int zone) {
		DataPacket packet = new DataPacket(3);
		try {
			packet.getDataOutput().writeByte(zone);
		} catch (Exception e) {
		}
		send(packet);
	}

	/** Opcode 4: enters a room and asks for its tables. */
	public final void enterRoom(int roomId) {
		DataPacket packet = new DataPacket(4);
		try {
			packet.getDataOutput().writeByte(roomId);
		} catch (Exception e) {
		}
		send(packet);
	}

	public final void leaveRoom() {
		// Uses the room that RoomManager currently holds.
		leaveRoom(RoomManager.getInstance().roomId);
	}

	/** Opcode 5: leaves the room (and its table); the reply is the area's room list. */
	public final void leaveRoom(int roomId) {
		DataPacket packet = new DataPacket(5);
		try {
			packet.getDataOutput().writeByte(roomId);
		} catch (Exception e) {
		}
		send(packet);
	}

	/** Opcode 6: the list being shown again (tables of the room, else rooms of the area). */
	public final void refreshRooms() {
		send(new DataPacket(6));
	}

	/** Opcode 7: the server picks an open table and joins it. */
	public final void findTable() {
		send(new DataPacket(7));
	}

	/** Opcode 101: only tables with a stake up to the limit are listed (0 = all). */
	public final void setLimit(int limit) {
		DataPacket packet = new DataPacket(101);
		try {
			packet.getDataOutput().writeInt(limit);
		} catch (Exception e) {
		}
		send(packet);
	}

	/**
	 * Opcode 8 with room and table only; joinTableWithPassword adds the password string to the
	 * same opcode.
	 */
	public final void joinTable(int roomId, int tableId) {
		send(table(8, roomId, tableId));
	}

	public final void joinTableWithPassword(int roomId, int tableId, String password) {
		DataPacket packet = table(8, roomId, tableId);
		try {
			packet.getDataOutput().writeUTF(password);
		} catch (Exception e) {
		}
		send(packet);
	}

	/**
	 * Opcode 9: room and table bytes, then the length-prefixed text.
	 */
	public final void sendTableChat(int roomId, int tableId, String text) {
		DataPacket packet = table(9, roomId, tableId);
		try {
			packet.getDataOutput().writeUTF(text);
		} catch (Exception e) {
		}
		send(packet);
	}

	/**
	 * Opcode 11: the player id follows as a 4-byte int.
	 */
	public final void kick(int roomId, int tableId, int playerId) {
		DataPacket packet = table(11, roomId, tableId);
		try {
			packet.getDataOutput().writeInt(playerId);
		} catch (Exception e) {
		}
		send(packet);
	}

	/**
	 * Opcode 14 with room and table bytes only.
	 */
	public final void leaveTable(int roomId, int tableId) {
		send(table(14, roomId, tableId));
	}

	/**
	 * Opcode 16: the ready flag follows as one byte.
	 */
	public final void setReady(int roomId, int tableId, boolean ready) {
		DataPacket packet = table(16, roomId, tableId);
		try {
			packet.getDataOutput().writeBoolean(ready);
		} catch (Exception e) {
		}
		send(packet);
	}

	/**
	 * Opcode 19: the stake follows as a 4-byte int.
	 */
	public final void placeBet(int roomId, int tableId, int stake) {
		DataPacket packet = table(19, roomId, tableId);
		try {
			packet.getDataOutput().writeInt(stake);
		} catch (Exception e) {
		}
		send(packet);
	}

	/**
	 * Opcode 20 with room and table bytes only.
	 */
	public final void startGame(int roomId, int tableId) {
		send(table(20, roomId, tableId));
	}

	/** Opcode 102: the owner's table password ("" unlocks). */
	public final void setTablePassword(int roomId, int tableId, String password) {
		DataPacket packet = table(102, roomId, tableId);
		try {
			packet.getDataOutput().writeUTF(password);
		} catch (Exception e) {
		}
		send(packet);
	}

	/** Opcode 103: how many players the table seats. */
	public final void setPlayerCount(int roomId, int tableId, int count) {
		DataPacket packet = table(103, roomId, tableId);
		try {
			// The count goes out as a single byte.
			packet.getDataOutput().writeByte(count);
		} catch (Exception e) {
		}
		send(packet);
	}

	// caro requests

	// stud requests

	/** Opcode 150: the stud bet, the total the player puts in this betting round (0 = check). */
	public final void sendBet(int roomId, int tableId, int amount) {
		DataPacket packet = table(150, roomId, tableId);
		try {
			packet.getDataOutput().writeInt(amount);
		} catch (Exception e) {
		}
		send(packet);
	}

	/** Opcode 151: the stud fold ("Up Bỏ"). */
	public final void fold(int roomId, int tableId) {
		send(table(151, roomId, tableId));
	}

	/** Opcode 152: asks the table for a new game. */
	public final void requestNewGame(int roomId, int tableId) {
		send(table(152, roomId, tableId));
	}

	// card game requests

	// social requests

	/**
	 * Opcode 32: asks the player to be friends.
	 */
	public final void addFriend(int playerId) {
		// The player id goes out as a 4-byte int.
		DataPacket packet = new DataPacket(32);
		try {
			packet.getDataOutput().writeInt(playerId);
		} catch (Exception e) {
		}
		connection.send(packet);
		packet.close();
	}

	/**
	 * Opcodes 120 and 121: a page of the friends or of the friend requests.
	 */
	public final void requestFriends(int page) {
		sendPage(120, page);
	}

	public final void requestFriendRequests(int page) {
		sendPage(121, page);
	}

	/**
	 * The page number is one byte, so pages above 255 wrap.
	 */
	private void sendPage(int kind, int page) {
		DataPacket packet = new DataPacket(kind);
		try {
			packet.getDataOutput().writeByte(page);
		} catch (Exception e) {
		}
		connection.send(packet);
		packet.close();
	}

	/**
	 * Opcode 122 with the player id as a 4-byte int.
	 */
	public final void removeFriend(int playerId) {
		DataPacket packet = new DataPacket(122);
		try {
			packet.getDataOutput().writeInt(playerId);
		} catch (Exception e) {
		}
		connection.send(packet);
		packet.close();
	}

	/**
	 * Opcode 123 with the name as a length-prefixed string.
	 */
	public final void searchPlayer(String name) {
		DataPacket packet = new DataPacket(123);
		try {
			packet.getDataOutput().writeUTF(name);
		} catch (Exception e) {
		}
		connection.send(packet);
		packet.close();
	}

	/**
	 * Opcode 124: recipient id as a 4-byte int, then the text.
	 */
	public final void sendPrivateMessage(int playerId, String text) {
		DataPacket packet = new DataPacket(124);
		try {
			packet.getDataOutput().writeInt(playerId);
			packet.getDataOutput().writeUTF(text);
		} catch (Exception e) {
		}
		connection.send(packet);
		packet.close();
	}

	/**
	 * Opcode 125 with an empty body.
	 */
	public final void requestUserInfo() {
		DataPacket packet = new DataPacket(125);
		connection.send(packet);
		packet.close();
	}

	/**
	 * Opcode 126: the editable profile fields.
	 */
	public final void updateProfile(PlayerInfo info) {
		DataPacket packet = new DataPacket(126);
		try {
			// Field order is name, gender byte, birth year as a 2-byte short, address, then id
			// number; a null string throws inside the try, so the fields after it are left out but
			// the packet is still sent.
			packet.getDataOutput().writeUTF(info.fullName);
			packet.getDataOutput().writeByte(info.gender);
			packet.getDataOutput().writeShort(info.birthYear);
			packet.getDataOutput().writeUTF(info.address);
			packet.getDataOutput().writeUTF(info.idNumber);
		} catch (Exception e) {
		}
		connection.send(packet);
		packet.close();
	}

	public final void changePassword(String oldPassword, String newPassword) {
		// Opcode 127: old password, then new, each length-prefixed.
		DataPacket packet = new DataPacket(127);
		try {
			packet.getDataOutput().writeUTF(oldPassword);
			packet.getDataOutput().writeUTF(newPassword);
		} catch (Exception e) {
		}
		connection.send(packet);
		packet.close();
	}
}
