package com.zaldelio.playyoursong.customviews;

/**
 * Callbacks SearchView makes after each mode switch finishes and after every text edit.
 */
public interface SearchViewListener {
    public void didShowTitleMode();

    public void didShowSearchMode();

    public void didModifySearchTerm();
}
