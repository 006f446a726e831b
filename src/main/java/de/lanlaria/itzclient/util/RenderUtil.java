/*
 * Draws panels, outlines and rounded fills, choosing the shape from ClientTheme settings.
 * drawPanel and drawRoundedOutline branch on design mode. The classic mode draws flat rectangles
 * with accent lines. MODERN draws a pill when the UI scale is above 1, a smooth rounded shape in
 * HD mode, and a chamfered box otherwise. Rounded shapes are built from one-pixel-tall rows whose
 * half-width comes from pillDx, shared by fills and borders. In HD mode on a scaled window,
 * fillSmooth and borderSmooth push a matrix that cancels the window scale, draw at device pixels,
 * and pop it before returning.
 */
package de.lanlaria.itzclient.util;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public final class RenderUtil {
	private RenderUtil() {
	}

	/**
	 * Classic mode gets a solid fill with a one-pixel accent line along the top and bottom only;
	 * the sides get none.
	 */
	public static void drawPanel(class_332 context, int x, int y, int width, int height, int color, int accent) {
		if (ClientTheme.getDesignMode() == DesignMode.MODERN) {
			drawModernPanel(context, x, y, width, height, color, accent);
			return;
		}
		context.method_25294(x, y, x + width, y + height, color);
		context.method_25294(x, y, x + width, y + 1, accent);
		context.method_25294(x, y + height - 1, x + width, y + height, accent);
	}

	/**
	 * glow is ignored; the edge colour becomes the accent of an ordinary drawPanel.
	 */
	public static void drawGlassPanel(class_332 context, int x, int y, int width, int height, int fill, int edge, int glow) {
		drawPanel(context, x, y, width, height, fill, edge);
	}

	/**
	 * textGlow is ignored; the pill is drawn as an ordinary drawPanel with edge as the accent.
	 */
	public static void drawPill(class_332 context, int x, int y, int width, int height, int fill, int edge, int textGlow) {
		drawPanel(context, x, y, width, height, fill, edge);
	}

	/**
	 * The plain MODERN branch draws straight edges inset 2 px from each corner plus one diagonal
	 * pixel per corner, giving a chamfered outline; the classic branch draws a full square frame.
	 */
	public static void drawRoundedOutline(class_332 context, int x, int y, int width, int height, int color) {
		if (ClientTheme.getDesignMode() == DesignMode.MODERN) {
			if (ClientTheme.getUiScale() > 1.0F) {
				drawPillBorder(context, x, y, width, height, color);
			} else if (ClientTheme.isHdMode()) {
				borderSmooth(context, x, y, width, height, 6, color);
			} else {
				context.method_25294(x + 2, y, x + width - 2, y + 1, color);
				context.method_25294(x + 2, y + height - 1, x + width - 2, y + height, color);
				context.method_25294(x, y + 2, x + 1, y + height - 2, color);
				context.method_25294(x + width - 1, y + 2, x + width, y + height - 2, color);
				context.method_25294(x + 1, y + 1, x + 2, y + 2, color);
				context.method_25294(x + width - 2, y + 1, x + width - 1, y + 2, color);
				context.method_25294(x + 1, y + height - 2, x + 2, y + height - 1, color);
				context.method_25294(x + width - 2, y + height - 2, x + width - 1, y + height - 1, color);
			}
			return;
		}

		context.method_25294(x, y, x + width, y + 1, color);
		context.method_25294(x, y + height - 1, x + width, y + height, color);
		context.method_25294(x, y, x + 1, y + height, color);
		context.method_25294(x + width - 1, y, x + width, y + height, color);
	}

	/**
	 * Fills the whole box as one square-cornered rectangle.
	 */
	public static void fillRounded(class_332 context, int x, int y, int width, int height, int color) {
		context.method_25294(x, y, x + width, y + height, color);
	}

	/**
	 * Fill with only top corners rounded (for header rows at the top of a pill/block).
	 */
	public static void fillTopRounded(class_332 ctx, int x, int y, int w, int h, int r, int color) {
		// The radius is capped at half the width and at the full height, and r <= 0 falls back to
		// a plain fill; with r = 4, row 0 has dy 3.5 and dx 1, so that row starts 3 px in.
		r = Math.min(r, Math.min(w / 2, h));
		if (r <= 0) {
			ctx.method_25294(x, y, x + w, y + h, color);
			return;
		}
		for (int row = 0; row < r; row++) {
			double dy = r - row - 0.5;
			int dx = (int) Math.sqrt(Math.max(0.0, (double) r * r - dy * dy));
			ctx.method_25294(x + r - dx, y + row, x + w - r + dx, y + row + 1, color);
		}
		ctx.method_25294(x, y + r, x + w, y + h, color);
	}

	/**
	 * Filled rounded rectangle: draws the straight middle part as a single fill
	 * and only the top/bottom corner rows one by one.
	 * In HD mode it is drawn at the window's pixel scale.
	 */
	public static void fillSmooth(class_332 ctx, int x, int y, int w, int h, int r, int color) {
		if (ClientTheme.isHdMode()) {
			// The value from method_4495 is the window scale; at scale 2 a 10 px box at x 5
			// becomes a 20 px box at 10 under a 0.5 matrix, so it lands in the same place with
			// corners rasterised at device resolution.
			double scale = class_310.method_1551().method_22683().method_4495();
			if (scale > 1.0) {
				ctx.method_51448().pushMatrix();
				ctx.method_51448().scale((float)(1.0 / scale), (float)(1.0 / scale));
				int ax = (int)(x * scale); int ay = (int)(y * scale);
				int aw = (int)(w * scale); int ah = (int)(h * scale);
				// The radius is clamped after scaling to half the smaller side so the top and
				// bottom arcs cannot overlap.
				int ar = Math.min((int)(r * scale), Math.min(aw, ah) / 2);
				fillRoundedRows(ctx, ax, ay, aw, ah, ar, color);
				// Popping before the early return restores the matrix; without it, later drawing
				// would stay shrunk.
				ctx.method_51448().popMatrix();
				return;
			}
		}
		r = Math.min(r, Math.min(w, h) / 2);
		fillRoundedRows(ctx, x, y, w, h, r, color);
	}

	private static void fillRoundedRows(class_332 ctx, int x, int y, int w, int h, int r, int color) {
		// Draws the top r arc rows, the middle band only when h > 2r, then the bottom rows
		// starting no earlier than r, so no row is drawn twice when h equals 2r.
		for (int row = 0; row < r; row++) {
			int dx = pillDx(r, row, h);
			ctx.method_25294(x + r - dx, y + row, x + w - r + dx, y + row + 1, color);
		}
		if (h > 2 * r) {
			ctx.method_25294(x, y + r, x + w, y + h - r, color);
		}
		for (int row = Math.max(h - r, r); row < h; row++) {
			int dx = pillDx(r, row, h);
			ctx.method_25294(x + r - dx, y + row, x + w - r + dx, y + row + 1, color);
		}
	}

	/**
	 * Rounded outline in a single colour.
	 * In HD mode it is drawn at the window's pixel scale.
	 */
	public static void borderSmooth(class_332 ctx, int x, int y, int w, int h, int r, int color) {
		if (ClientTheme.isHdMode()) {
			double scale = class_310.method_1551().method_22683().method_4495();
			if (scale > 1.0) {
				ctx.method_51448().pushMatrix();
				ctx.method_51448().scale((float)(1.0 / scale), (float)(1.0 / scale));
				int ax = (int)(x * scale); int ay = (int)(y * scale);
				int aw = (int)(w * scale); int ah = (int)(h * scale);
				int ar = Math.min((int)(r * scale), Math.min(aw, ah) / 2);
				borderRoundedRows(ctx, ax, ay, aw, ah, ar, color);
				ctx.method_51448().popMatrix();
				return;
			}
		}
		r = Math.min(r, Math.min(w, h) / 2);
		borderRoundedRows(ctx, x, y, w, h, r, color);
	}

	private static void borderRoundedRows(class_332 ctx, int x, int y, int w, int h, int r, int color) {
		// Rows 0..top-1 and bot..h-1 are drawn pixel by pixel, and the rows between are covered by
		// two vertical lines, after which the loop jumps to bot; with r = 6 and h = 20 the lines
		// span rows 7 to 12.
		int top = Math.min(r + 1, h);
		int bot = Math.max(h - r - 1, top);
		for (int row = 0; row < h; row++) {
			if (row == top && bot > top) {
				ctx.method_25294(x, y + top, x + 1, y + bot, color);
				ctx.method_25294(x + w - 1, y + top, x + w, y + bot, color);
				row = bot;
				if (row >= h) break;
			}
			// Left and right edge pixel of this row.
			int dx = pillDx(r, row, h);
			int left = x + r - dx, right = x + w - r + dx;
			ctx.method_25294(left, y + row, left + 1, y + row + 1, color);
			ctx.method_25294(right - 1, y + row, right, y + row + 1, color);
			// Close gaps to the previous and next row so the curve stays connected.
			if (row == 0) {
				ctx.method_25294(left, y, right, y + 1, color);
			} else {
				int pDx = pillDx(r, row - 1, h);
				int pL = x + r - pDx, pR = x + w - r + pDx;
				if (left < pL) ctx.method_25294(left, y + row, pL, y + row + 1, color);
				if (right > pR) ctx.method_25294(pR, y + row, right, y + row + 1, color);
			}
			if (row == h - 1) {
				ctx.method_25294(left, y + h - 1, right, y + h, color);
			} else {
				int nDx = pillDx(r, row + 1, h);
				int nL = x + r - nDx, nR = x + w - r + nDx;
				if (left < nL) ctx.method_25294(left, y + row, nL, y + row + 1, color);
				if (right > nR) ctx.method_25294(nR, y + row, right, y + row + 1, color);
			}
		}
	}

	public static void drawLabel(class_332 context, class_327 textRenderer, String text, int x, int y, int color) {
		context.method_27535(textRenderer, class_2561.method_43470(text), x, y, color);
	}

	/**
	 * HD mode uses radius 8 for both fill and border so the outline follows the fill's edge.
	 */
	private static void drawModernPanel(class_332 context, int x, int y, int width, int height, int color, int accent) {
		if (ClientTheme.getUiScale() > 1.0F) {
			drawPillPanel(context, x, y, width, height, color, accent);
			return;
		}
		if (ClientTheme.isHdMode()) {
			fillSmooth(context, x, y, width, height, 8, color);
			borderSmooth(context, x, y, width, height, 8, accent);
			return;
		}
		// The fill is a vertical gradient from a colour 18 brighter at the top down to the base
		// colour, drawn as two rectangles, one inset 2 px horizontally and one vertically, so the
		// corner pixels stay empty for the chamfer.
		int colorTop = addBrightness(color, 18);

		context.method_25296(x + 2, y, x + width - 2, y + height, colorTop, color);
		context.method_25296(x, y + 2, x + width, y + height - 2, colorTop, color);

		context.method_25294(x + 2, y, x + width - 2, y + 1, accent);
		context.method_25294(x + 2, y + height - 1, x + width - 2, y + height, accent);

		context.method_25294(x, y + 2, x + 1, y + height - 2, accent);
		context.method_25294(x + width - 1, y + 2, x + width, y + height - 2, accent);

		context.method_25294(x + 1, y + 1, x + 2, y + 2, accent);
		context.method_25294(x + width - 2, y + 1, x + width - 1, y + 2, accent);
		context.method_25294(x + 1, y + height - 2, x + 2, y + height - 1, accent);
		context.method_25294(x + width - 2, y + height - 2, x + width - 1, y + height - 1, accent);
	}

	/**
	 * Adds the amount to R, G and B with a cap of 255 and leaves alpha unchanged; 0x80101010 plus
	 * 18 gives 0x80222222.
	 */
	private static int addBrightness(int color, int amount) {
		int a = (color >> 24) & 0xFF;
		int r = Math.min(255, ((color >> 16) & 0xFF) + amount);
		int g = Math.min(255, ((color >> 8) & 0xFF) + amount);
		int b = Math.min(255, (color & 0xFF) + amount);
		return (a << 24) | (r << 16) | (g << 8) | b;
	}

	/** Draws a pill-shaped panel with a solid fill and an accent outline. */
	private static void drawPillPanel(class_332 context, int x, int y, int w, int h, int color, int accent) {
		// r is half the shorter side, so a wide box gets fully round ends.
		int r = Math.min(w, h) / 2;
		for (int row = 0; row < h; row++) {
			int dx = pillDx(r, row, h);
			context.method_25294(x + r - dx, y + row, x + w - r + dx, y + row + 1, color);
		}
		drawPillBorder(context, x, y, w, h, accent);
	}

	/** 1-px pill outline in a single colour. */
	private static void drawPillBorder(class_332 context, int x, int y, int w, int h, int color) {
		// Unlike borderRoundedRows, every row including the straight band is drawn pixel by pixel;
		// the gap filling is the same.
		int r = Math.min(w, h) / 2;
		for (int row = 0; row < h; row++) {
			// Left and right edge pixel of this row.
			int dx = pillDx(r, row, h);
			int left = x + r - dx, right = x + w - r + dx;
			context.method_25294(left, y + row, left + 1, y + row + 1, color);
			context.method_25294(right - 1, y + row, right, y + row + 1, color);
			// Close gaps to the previous and next row so the curve stays connected.
			if (row == 0) {
				context.method_25294(left, y, right, y + 1, color);
			} else {
				int pDx = pillDx(r, row - 1, h);
				int pL = x + r - pDx, pR = x + w - r + pDx;
				if (left < pL) context.method_25294(left, y + row, pL, y + row + 1, color);
				if (right > pR) context.method_25294(pR, y + row, right, y + row + 1, color);
			}
			if (row == h - 1) {
				context.method_25294(left, y + h - 1, right, y + h, color);
			} else {
				int nDx = pillDx(r, row + 1, h);
				int nL = x + r - nDx, nR = x + w - r + nDx;
				if (left < nL) context.method_25294(left, y + row, nL, y + row + 1, color);
				if (right > nR) context.method_25294(nR, y + row, right, y + row + 1, color);
			}
		}
	}

	/**
	 * Straight-band rows return r, which spans the full width; corner rows sample the circle at
	 * the pixel centre, so with r = 4 and h = 10 rows 0, 3, 6 and 9 give dx 1, 3, 3 and 1.
	 */
	private static int pillDx(int r, int row, int h) {
		if (row >= r && row < h - r) return r;
		double dy = row < r ? (r - row - 0.5) : (row - (h - r) + 0.5);
		return (int) Math.sqrt(Math.max(0.0, (double) r * r - dy * dy));
	}
}
