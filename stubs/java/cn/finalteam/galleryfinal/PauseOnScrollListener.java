// Stand-in for GalleryFinal's PauseOnScrollListener (not served by a registry): pauses the image
// loading while the picker's grid scrolls (pauseOnScroll) or flings (pauseOnFling).
package cn.finalteam.galleryfinal;

public abstract class PauseOnScrollListener {
    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
    }

    public abstract void resume();

    public abstract void pause();
}
