/*
 * Builds and sends game packets through the shared Connection. Every method follows one pattern:
 * create a DataPacket with a type code, write the fields into its data output, pass it to
 * connection.send, then close it. A failure while writing is caught and the packet is still sent,
 * possibly with fewer fields. Callers reach it through getInstance, which creates the single
 * instance on first use.
 */
import java.io.IOException;

public final class GameMessageSender 
{

	/**
	 * Fetched once when the singleton is built and used by every send.
	 */
	private Connection connection = Connection.getInstance();

	private static GameMessageSender instance;

	public static GameMessageSender getInstance() 
	{
		if (instance == null) 
		{
			instance = new GameMessageSender();
		}
		return instance;
	}

	/**
	 * Writes the four coordinates as one byte each, in from-then-to order.
	 */
	public final void sendMove(byte fromX, byte fromY, byte toX, byte toY) 
	{
		System.out.println("MOVE");
		DataPacket dataPacket = new DataPacket(21);
		try 
		{
			dataPacket.getDataOutput().writeByte(fromX);
			dataPacket.getDataOutput().writeByte(fromY);
			dataPacket.getDataOutput().writeByte(toX);
			dataPacket.getDataOutput().writeByte(toY);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		connection.send(dataPacket);
		dataPacket.close();
	}

	public final void sendResign(byte roomId, byte tableId) 
	{
		DataPacket dataPacket = new DataPacket(27);
		try 
		{
			dataPacket.getDataOutput().writeByte(roomId);
			dataPacket.getDataOutput().writeByte(tableId);
		} 
		catch (Exception e) {}
		connection.send(dataPacket);
		dataPacket.close();
	}

	/**
	 * Same packet type 24 as sendDrawAnswer, with the flag always true.
	 */
	public final void sendDrawOffer(byte roomId, byte tableId) 
	{
		DataPacket dataPacket = new DataPacket(24);
		try 
		{
			dataPacket.getDataOutput().writeByte(roomId);
			dataPacket.getDataOutput().writeByte(tableId);
			dataPacket.getDataOutput().writeBoolean(true);
		} 
		catch (Exception e) {}
		connection.send(dataPacket);
		dataPacket.close();
	}

	/**
	 * toX and toY are ints, but writeByte keeps only their low 8 bits, so 130 arrives as -126 when
	 * read back as a signed byte.
	 */
	public final void sendMoveAndWin(byte fromX, byte fromY, int ignoredFirst, int ignoredSecond,
			int ignoredThird, int ignoredFourth, int toX, int toY) 
	{
		System.out.println("MOVE AND WIN");
		DataPacket dataPacket = new DataPacket(22);
		try 
		{
			dataPacket.getDataOutput().writeByte(fromX);
			dataPacket.getDataOutput().writeByte(fromY);
			dataPacket.getDataOutput().writeByte(toX);
			dataPacket.getDataOutput().writeByte(toY);
			dataPacket.getDataOutput().writeByte(6);
			dataPacket.getDataOutput().writeByte(10);
			dataPacket.getDataOutput().writeByte(1);
			dataPacket.getDataOutput().writeByte(0);
		} 
		catch (Exception e) {}
		connection.send(dataPacket);
		dataPacket.close();
	}

	/**
	 * The trailing boolean is written as one byte, 1 when accepted and 0 otherwise.
	 */
	public final void sendDrawAnswer(byte roomId, byte tableId,
			boolean accepted) 
	{
		DataPacket dataPacket = new DataPacket(24);
		try 
		{
			dataPacket.getDataOutput().writeByte(roomId);
			dataPacket.getDataOutput().writeByte(tableId);
			dataPacket.getDataOutput().writeBoolean(accepted);
		} 
		catch (Exception e) {}
		connection.send(dataPacket);
		dataPacket.close();
	}

	/**
	 * Unlike the other senders, this writes a 4-byte int rather than single bytes, and it catches
	 * only IOException.
	 */
	public final void sendRoomId(int roomId) 
	{
		DataPacket dataPacket = new DataPacket(32);
		try 
		{
			dataPacket.getDataOutput().writeInt(roomId);
		} 
		catch (IOException e) {}
		connection.send(dataPacket);
		dataPacket.close();
	}
}
