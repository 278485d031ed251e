/*
 * Background thread body that keeps loading thumbnails until the activity is destroyed. Each pass
 * walks i from 0 to preloadRange, loading the missing items at center plus i and center minus i,
 * and starts over as soon as centerPosition moves; with center 50 and range 40, it covers 10
 * through 90, nearest first.
 */
package codelab.teslalab.PhotoLocationEditor;

// Loads thumbnails outward from the visible center, up to the preload range on each side.
class ThumbnailLoader extends MainActivity.PhotoAdapter.ThumbnailTask {
  final MainActivity.PhotoAdapter adapter;

  ThumbnailLoader(MainActivity.PhotoAdapter adapter) {
    adapter.super();
    this.adapter = adapter;
  }

  @Override
  public void run() {
    // The unloader runs alongside and is cancelled once this loop ends.
    MainActivity.PhotoAdapter.ThumbnailTask unloader = new ThumbnailUnloader(this);
    new Thread(unloader).start();
    while (!this.adapter.activity.destroyed) {
      int center = this.adapter.centerPosition;
      int i = 0;
      // An out-of-range index or a null met in a pass is swallowed, and the outer loop starts
      // again from the current center.
      try {
        while (i <= MainActivity.preloadRange && !this.adapter.activity.destroyed && center == this.adapter.activity.adapter.centerPosition) {
          if (i + center < this.adapter.activity.photos.size() && this.adapter.activity.photos.get(i + center) != null && this.adapter.activity.photos.get(i + center).thumbnail == null) {
            this.adapter.activity.photos.get(i + center).loadThumbnail();
          }
          if ((-i) + center >= 0 && this.adapter.activity.photos.get(center - i) != null && this.adapter.activity.photos.get(center - i).thumbnail == null) {
            this.adapter.activity.photos.get(center - i).loadThumbnail();
          }
          i++;
        }
      } catch (IndexOutOfBoundsException | NullPointerException ignored) {
      }
    }
    unloader.cancel();
  }
}
