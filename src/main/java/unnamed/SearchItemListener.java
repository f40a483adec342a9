package unnamed;

/** What SearchActivity's keyword list reports: a keyword picked, or the list changed. */
public interface SearchItemListener {
    void onKeywordSelected(String keyword);

    void onHistoryChanged();
}
