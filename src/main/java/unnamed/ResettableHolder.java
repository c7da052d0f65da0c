/*
 * Pairs a held item with an active flag; reset clears both to null and false.
 */
package unnamed;

public final class ResettableHolder {

  public HeldItem item;
  public boolean active;

  public void reset() {
    item = null;
    active = false;
  }
}
