/*
 * Category selection listener that keeps its ProgramFragment and declares only a constructor.
 */
package app.ui.screens;

import app.home.cards.CategoryAdapter;

public class ProgramListCallback implements CategoryAdapter.CategorySelectionListener {
    public final ProgramFragment owner;
    public ProgramListCallback(ProgramFragment f) { this.owner = f; }
}
