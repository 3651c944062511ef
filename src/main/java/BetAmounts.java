/**
 * Chips of the stud hand on screen, by seat: stacks now and at the deal, the pot, whose turn it is and the winner.
 */
final class BetAmounts {
   static int[] stacks = new int[5];
   static int[] initialStacks = new int[5];
   static int pot;
   static int currentTurn = -1;
   static int winnerId = -1;
}
