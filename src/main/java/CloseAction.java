final class CloseAction implements Action
{

    public final void run()
    {
        // Pops the top screen only; no state is reset first.
        AppState.popScreen();
    }
}
