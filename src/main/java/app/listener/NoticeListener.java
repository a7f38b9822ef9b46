package app.listener;

/**
 * An action on a list row: what was done (tag), on which row, with which value.
 */
public interface NoticeListener {
    void onNotice(int tag, int position, String data);
}
