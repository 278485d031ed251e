/*
 * Background sweep over the whole photos list that clears thumbnails lying more than preloadRange
 * away from centerPosition. It runs until the loader cancels it or the activity is destroyed.
 */
package codelab.teslalab.PhotoLocationEditor;

// Drops thumbnails that lie outside the preload range around the visible center.
class ThumbnailUnloader extends MainActivity.PhotoAdapter.ThumbnailTask {
  final ThumbnailLoader loader;

  ThumbnailUnloader(ThumbnailLoader loader) {
    loader.adapter.super();
    this.loader = loader;
  }

  @Override
  public void run() {
    int center = this.loader.adapter.activity.adapter.centerPosition;
    restart:
    while (true) {
      int i = 0;
      while (!this.cancelled && !this.loader.adapter.activity.destroyed) {
        try {
          // When the center moves, the sweep jumps to the new center index and continues upward
          // from there.
          if (center != this.loader.adapter.activity.adapter.centerPosition) {
            i = this.loader.adapter.activity.adapter.centerPosition;
            center = i;
          }
          // With center 50 and range 40, indexes 9 and 91 are cleared, while 10 and 90 are kept.
          if (i >= 0 && i < this.loader.adapter.activity.photos.size() && (i < center - MainActivity.preloadRange || i > MainActivity.preloadRange + center) && this.loader.adapter.activity.photos.get(i) != null) {
            this.loader.adapter.activity.photos.get(i).thumbnail = null;
          }
          i++;
          // Reaching the end of the list restarts the sweep from index 0.
          if (i >= this.loader.adapter.activity.photos.size()) {
            continue restart;
          }
        } catch (IndexOutOfBoundsException | NullPointerException ignored) {
        }
      }
      return;
    }
  }
}
