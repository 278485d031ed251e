package app.filebrowser;

import android.os.CountDownTimer;

/**
 * Timer class for refreshing file list.
 *
 */

class RefreshTimer extends CountDownTimer {

    private final FileBrowserFragment owner;

    
    /**
     * Refreshes the file list on every tick.
     * @param millisInFuture    time until the timer finishes, in milliseconds.
     * @param countDownInterval interval between ticks, in milliseconds.
     */
    RefreshTimer(FileBrowserFragment browser, long millisInFuture, long countDownInterval) {
        // Ticks fire every countDownInterval until millisInFuture elapses; onFinish does nothing,
        // so refreshing stops when the timer runs out.
        super(millisInFuture, countDownInterval);

        owner = browser;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Each tick notifies the adapter, so the list is refreshed at the tick interval.
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {

    }
}
