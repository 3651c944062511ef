final class LeaveTableAction implements Action {

    private PlayTable owner;

    LeaveTableAction(PlayTable t) {
        this.owner = t;
    }

    /**
     * Local state is reset and winnings are collected before the leave requests. The table is left
     * before the room, and the dialog closes last.
     */
    public final void execute() {
        owner.reset();
        PlayTable.collectWinnings(owner);
        ScreenManager.showWaiting("Đang rời bàn...");
        RoomManager.getInstance().show();
        RequestSender.getInstance().leaveTable(owner.roomId, owner.tableNo);
        RequestSender.getInstance().leaveRoom(owner.roomId);
        PlayTable.refreshSeats(owner);
        ScreenManager.closeDialog();
    }
}
