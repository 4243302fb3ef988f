// Stand-in for GalleryFinal's ThemeConfig (cn.finalteam.galleryfinal): the picker's look (one theme).
package cn.finalteam.galleryfinal;

public class ThemeConfig {
	public static final ThemeConfig DARK = new ThemeConfig();
}
