/*
 * Keeps a ProgramFragment reference while acting as a CategoryAdapter more-menu listener; it
 * declares no methods.
 */
package app.profile;

public class MoreMenuCallback implements app.adapters.CategoryAdapter.MoreMenuListener {
    public final ProgramFragment owner;



    public MoreMenuCallback(ProgramFragment owner) { this.owner = owner; }



}
