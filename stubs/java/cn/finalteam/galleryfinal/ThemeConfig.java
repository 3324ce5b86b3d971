// Stand-in for GalleryFinal's ThemeConfig (not served by a registry): the picker's look; the app
// takes the default one.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    private ThemeConfig() {
    }

    public static class Builder {
        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
