package me.sytevik.framework.gl;

/** A bitmap font: glyphs from ' ' on, in rows of glyphsPerRow from offsetX, offsetY. */
public class Font {
	public final int glyphWidth;
	public final int glyphHeight;
	public final TextureRegion[] glyphs = new TextureRegion[96];

	public Font(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth, int glyphHeight) {
		this.glyphWidth = glyphWidth;
		this.glyphHeight = glyphHeight;
		for (int i = 0; i < glyphs.length; i++) {
			int x = offsetX + (i % glyphsPerRow) * glyphWidth;
			int y = offsetY + (i / glyphsPerRow) * glyphHeight;
			glyphs[i] = new TextureRegion(texture, x, y, glyphWidth, glyphHeight);
		}
	}

	/** The first glyph is centred on x, y; a glyph is its pixel size times scale. */
	public void drawText(SpriteBatcher batcher, String text, float x, float y, float scale) {
		float width = glyphWidth * scale;
		float height = glyphHeight * scale;
		for (int i = 0; i < text.length(); i++) {
			int c = text.charAt(i) - ' ';
			if (c < 0 || c >= glyphs.length)
				continue;
			batcher.drawSprite(x, y, width, height, 0, glyphs[c]);
			x += width;
		}
	}
}
