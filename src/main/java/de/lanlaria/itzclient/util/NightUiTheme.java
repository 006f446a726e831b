/*
 * Paints an animated night-sky backdrop and supplies button colours for themed screens.
 * renderBackground draws the theme gradient, then layers stars, snow, leaves and rain according to
 * ClientTheme toggles, and ends with a translucent tint whose alpha depends on the design mode.
 * Each particle layer keeps its positions as percentages of width and height in local tables and
 * derives all motion from System.currentTimeMillis. No state is kept between frames, so each call
 * depends only on the clock, the size and the theme settings. applyAlpha puts an alpha into the
 * top byte of an RGB colour for every translucent pixel.
 */
package de.lanlaria.itzclient.util;

import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_442;

public final class NightUiTheme {
	private NightUiTheme() {
	}

	/**
	 * The gradient goes first so the particles sit on top of it, and the tint goes last so it dims
	 * the particles too; MODERN uses the lighter alpha byte 0x16 instead of 0x22.
	 */
	public static void renderBackground(class_332 context, int width, int height) {
		context.method_25296(0, 0, width, height, ClientTheme.getGradientTop(), ClientTheme.getGradientBottom());
		if (ClientTheme.isStarsEnabled()) {
			renderAnimatedStars(context, width, height);
		}
		if (ClientTheme.isSnowflakesEnabled()) {
			renderAnimatedSnow(context, width, height);
		}
		if (ClientTheme.isLeavesEnabled()) {
			renderLeaves(context, width, height);
		}
		if (ClientTheme.isRainEnabled()) {
			renderRain(context, width, height);
		}

		context.method_25294(0, 0, width, height, ClientTheme.getDesignMode() == DesignMode.MODERN ? 0x160A0612 : 0x220A0612);
	}

	/**
	 * Inactive buttons get one fixed colour whatever the hover state; active ones switch between
	 * the two ClientTheme panel shades on hover.
	 */
	public static int getButtonFill(boolean active, boolean hovered) {
		if (!active) {
			return 0xB31A1127;
		}

		return hovered ? ClientTheme.PANEL_ALT : ClientTheme.PANEL;
	}

	/**
	 * Focus changes only the accent, not the fill from getButtonFill, so a focused button that is
	 * not hovered keeps the normal panel fill with the bright accent.
	 */
	public static int getButtonAccent(boolean active, boolean hovered, boolean focused) {
		if (!active) {
			return 0xFF3A5A84;
		}

		if (hovered || focused) {
			return ClientTheme.ACCENT;
		}

		return ClientTheme.ACCENT_DARK;
	}

	/**
	 * Returns false for null and for any class_442 instance, so those screens keep their own
	 * background.
	 */
	public static boolean shouldThemeScreen(class_437 screen) {
		return screen != null && !(screen instanceof class_442);
	}

	private static void renderAnimatedStars(class_332 context, int width, int height) {
		// Each row is x percent, y percent, size in pixels, and a phase offset for the twinkle.
		final int[][] STARS = {
			{7, 8, 2, 0},
			{19, 13, 1, 80},
			{28, 6, 1, 140},
			{39, 17, 2, 210},
			{51, 9, 1, 270},
			{63, 14, 1, 330},
			{74, 7, 2, 390},
			{84, 11, 1, 450},
			{92, 5, 1, 510}
		};
		long time = System.currentTimeMillis();
		for (int[] star : STARS) {
			int x = (int) (width * (star[0] / 100.0F));
			int y = (int) (height * (star[1] / 100.0F));
			int size = star[2];
			// The sine is mapped to 0..1 and scaled by 80, so alpha swings between 120 and 200; a
			// phase of 80 shifts the wave by 80 * 37 = 2960 ms.
			int alpha = 120 + (int) (80.0D * (0.5D + 0.5D * Math.sin((time + star[3] * 37L) / 330.0D)));
			int color = applyAlpha(0xFFFFFF, alpha);
			context.method_25294(x, y, x + size, y + size, color);
			// Size-2 stars get a half-alpha one-pixel cross reaching one pixel past each side as a
			// sparkle; size-1 stars stay single pixels.
			if (size > 1) {
				context.method_25294(x - 1, y, x + size + 1, y + 1, applyAlpha(0xDFF4FF, alpha / 2));
				context.method_25294(x, y - 1, x + 1, y + size + 1, applyAlpha(0xDFF4FF, alpha / 2));
			}
		}
		// Rows are start x percent, start y percent, trail length in pixels, travel distance in
		// pixels, and phase offset.
		final int[][] SHOOTING_STARS = {{12, 18, 28, 18, 0}, {48, 10, 24, 16, 210}, {72, 22, 30, 20, 420}};
		for (int[] shootingStar : SHOOTING_STARS) {
			drawShootingStar(context, width, height, time, shootingStar);
		}
	}

	private static void renderAnimatedSnow(class_332 context, int width, int height) {
		// Each row is x percent, y percent, drift amplitude percent, fall distance as percent of
		// height per cycle, phase offset, and size in pixels.
		final int[][] SNOWFLAKES = {
			{8, 4, 18, 20, 0, 1},
			{16, 12, 14, 17, 35, 2},
			{25, 7, 12, 15, 72, 1},
			{34, 18, 20, 24, 110, 2},
			{46, 10, 16, 19, 148, 3},
			{58, 6, 22, 22, 190, 1},
			{69, 14, 10, 16, 234, 2},
			{78, 20, 18, 21, 276, 1},
			{86, 8, 13, 18, 320, 2},
			{20, 26, 16, 20, 364, 1},
			{41, 30, 12, 17, 408, 2},
			{63, 28, 18, 23, 452, 3},
			{91, 24, 11, 15, 498, 1}
		};
		long time = System.currentTimeMillis();
		for (int[] flake : SNOWFLAKES) {
			float xPercent = flake[0] / 100.0F;
			float yPercent = flake[1] / 100.0F;
			float driftPercent = flake[2] / 100.0F;
			float speed = flake[3] / 100.0F;
			int offset = flake[4];
			int size = flake[5];
			// cycle runs 0..1 over a 7.6 s loop; offset * 31 ms staggers the flakes so they do not
			// fall in lockstep.
			float cycle = ((time + offset * 31L) % 7_600L) / 7_600.0F;
			int baseX = (int) (width * xPercent);
			int baseY = (int) (height * yPercent);
			// Sway is a sine of the clock scaled by width * drift% * 0.16; with width 400 and
			// drift 18 the cast caps it at about ±11 px.
			int drift = (int) (Math.sin((time + offset * 67L) / 720.0D) * width * driftPercent * 0.16F);
			// Wrapping modulo height + 20 and subtracting 10 lets flakes enter 10 px above the top
			// and leave 10 px below; height 200, baseY 8, speed 0.20 and cycle 0.5 give (8 + 20) %
			// 220 - 10 = 18.
			int y = (int) ((baseY + height * speed * cycle) % (height + 20)) - 10;
			int x = baseX + drift;
			drawSnowflake(context, x, y, size);
		}
	}

	private static void renderLeaves(class_332 context, int width, int height) {
		// Each row is x percent, y percent, fall cycle in ms, sway amplitude in pixels, and phase
		// offset.
		final int[][] LEAVES = {
			{5, 10, 7200, 7, 0},
			{14, 35, 6100, 5, 400},
			{23, 5, 8200, 9, 800},
			{32, 55, 5800, 7, 1200},
			{41, 20, 6700, 8, 1600},
			{50, 0, 9000, 6, 2000},
			{59, 40, 6400, 9, 2400},
			{68, 15, 7600, 7, 2800},
			{77, 60, 8300, 8, 3200},
			{86, 8, 5500, 7, 3600},
			{93, 30, 7100, 9, 4000},
			{20, 75, 6800, 6, 4400},
			{37, 85, 7500, 8, 4800},
			{62, 70, 6200, 7, 5200},
			{81, 50, 8100, 9, 5600}
		};
		long time = System.currentTimeMillis();
		// The tangent of the configured angle is the sideways shift per pixel of descent, so the
		// leaves fall on a slant.
		double angleRad = Math.toRadians(ClientTheme.getLeavesAngle());
		float tanAngle = (float) Math.tan(angleRad);
		// Only the accent's RGB is kept; each leaf's own alpha is added back when it is drawn.
		int leafRgb = ClientTheme.ACCENT & 0x00FFFFFF;
		for (int[] leaf : LEAVES) {
			int baseX = (int) (width * (leaf[0] / 100.0F));
			int baseY = (int) (height * (leaf[1] / 100.0F));
			int cycleMs = leaf[2];
			float swayAmp = leaf[3];
			int phase = leaf[4];
			// fallY runs 0..1 over this leaf's own cycle; the wrap below uses the same 20 px span
			// with a 10 px margin as the snow layer.
			float fallY = ((float) ((time + phase * 13L) % cycleMs)) / cycleMs;
			float yFromTop = (baseY + height * fallY) % (height + 20);
			int y = (int) yFromTop - 10;
			// horizontal sway (subtle lateral wobble)
			float sway = (float) (Math.sin((time + phase * 47L) / 700.0) * swayAmp);
			// tilt: horizontal offset proportional to y progress along fall
			float xAngle = tanAngle * (yFromTop + 10.0F);
			int x = (int) (baseX + sway + xAngle);
			// wrap horizontally
			x = ((x % (width + 30)) + width + 30) % (width + 30) - 15;
			// Alpha swings between 90 and 190 around 140, and the phase keeps the leaves pulsing
			// out of step.
			int alpha = 140 + (int) (50.0 * Math.sin((time + phase * 23L) / 600.0));
			alpha = Math.max(80, Math.min(190, alpha));
			drawLeaf(context, x, y, (alpha << 24) | leafRgb);
		}
	}

	private static void renderRain(class_332 context, int width, int height) {
		// Each row is x percent, y percent, fall cycle in ms, and phase offset.
		final int[][] RAIN = {
			{2, 0, 1100, 0},
			{7, 20, 900, 70},
			{11, 60, 1050, 140},
			{16, 40, 850, 210},
			{21, 5, 980, 280},
			{26, 75, 920, 350},
			{31, 30, 1080, 420},
			{36, 55, 860, 490},
			{41, 15, 1020, 560},
			{46, 85, 940, 630},
			{51, 45, 1000, 700},
			{56, 10, 880, 770},
			{61, 70, 1060, 840},
			{66, 35, 830, 910},
			{71, 50, 970, 980},
			{76, 0, 1090, 1050},
			{81, 65, 910, 1120},
			{86, 25, 1030, 1190},
			{91, 80, 870, 1260},
			{96, 42, 960, 1330},
			{4, 90, 1010, 1400},
			{14, 48, 840, 1470},
			{24, 12, 1070, 1540},
			{34, 68, 920, 1610},
			{44, 28, 990, 1680},
			{54, 88, 850, 1750},
			{74, 8, 1040, 1820},
			{84, 52, 880, 1890},
			{94, 32, 950, 1960},
			{49, 62, 1020, 2030}
		};
		long time = System.currentTimeMillis();
		double angleRad = Math.toRadians(ClientTheme.getRainAngle());
		float sinA = (float) Math.sin(angleRad);
		float cosA = (float) Math.cos(angleRad);
		// sin and cos set the direction of each drop's trail; tan sets the sideways shift per
		// pixel fallen, as for the leaves.
		float tanA = (float) Math.tan(angleRad);
		for (int[] drop : RAIN) {
			int baseX = (int) (width * (drop[0] / 100.0F));
			int baseY = (int) (height * (drop[1] / 100.0F));
			int cycleMs = drop[2];
			int phase = drop[3];
			float progress = (float) ((time + phase * 11L) % cycleMs) / cycleMs;
			// Progress is scaled by height + 20, the full wrap span, so each drop crosses the
			// whole screen exactly once per cycle.
			float yFromTop = (baseY + (height + 20) * progress) % (height + 20);
			int y = (int) yFromTop - 10;
			int x = (int) (baseX + tanA * (yFromTop + 10.0F));
			// wrap horizontally to avoid off-screen drift
			x = ((x % (width + 40)) + width + 40) % (width + 40) - 20;
			drawRainDrop(context, x, y, sinA, cosA);
		}
	}

	/**
	 * Three small rectangles stack into a three-row shape; the lower two rows are shifted one
	 * pixel right.
	 */
	private static void drawLeaf(class_332 context, int x, int y, int color) {
		context.method_25294(x, y, x + 2, y + 1, color);
		context.method_25294(x + 1, y + 1, x + 3, y + 2, color);
		context.method_25294(x + 1, y + 2, x + 2, y + 3, color);
	}

	/**
	 * Draws five single pixels stepping 2 px back along the angle from the head with alpha 150,
	 * 122, 94, 66 and 38; at angle 0 the trail runs straight up.
	 */
	private static void drawRainDrop(class_332 context, int x, int y, float sinA, float cosA) {
		for (int i = 0; i < 5; i++) {
			int alpha = 150 - i * 28;
			if (alpha <= 0) break;
			int rx = x - Math.round(sinA * i * 2.0F);
			int ry = y - Math.round(cosA * i * 2.0F);
			context.method_25294(rx, ry, rx + 1, ry + 1, applyAlpha(0xCCE8FF, alpha));
		}
	}

	/**
	 * A faint square glow of side 2 * size + 1 sits under a plus with arms of size + 1, with dots
	 * at the glow's four corners and a solid 3x3 centre from size 2 up.
	 */
	private static void drawSnowflake(class_332 context, int x, int y, int size) {
		int glow = applyAlpha(0xD8F1FF, 70);
		int core = 0xFFF3FBFF;
		int arm = size + 1;
		context.method_25294(x - size, y - size, x + size + 1, y + size + 1, glow);
		context.method_25294(x - arm, y, x + arm + 1, y + 1, core);
		context.method_25294(x, y - arm, x + 1, y + arm + 1, core);
		context.method_25294(x - size, y - size, x - size + 1, y - size + 1, core);
		context.method_25294(x + size, y - size, x + size + 1, y - size + 1, core);
		context.method_25294(x - size, y + size, x - size + 1, y + size + 1, core);
		context.method_25294(x + size, y + size, x + size + 1, y + size + 1, core);
		if (size >= 2) {
			context.method_25294(x - 1, y - 1, x + 2, y + 2, core);
		}
	}

	/**
	 * Alpha is clamped to 0..255 before shifting so it cannot spill into other bits; any alpha
	 * already in the colour is dropped.
	 */
	private static int applyAlpha(int color, int alpha) {
		return (Math.max(0, Math.min(255, alpha)) << 24) | (color & 0x00FFFFFF);
	}

	private static void drawShootingStar(class_332 context, int width, int height, long time, int[] data) {
		int startX = (int) (width * (data[0] / 100.0F));
		int startY = (int) (height * (data[1] / 100.0F));
		int length = data[2];
		int travel = data[3];
		int offset = data[4];
		// Each shooting star loops every 5.2 s but is drawn only in the first 28% of the loop,
		// about 1.46 s.
		float cycle = (float) ((time + offset * 47L) % 5_200L) / 5_200.0F;
		if (cycle > 0.28F) {
			return;
		}

		// progress rescales that window to 0..1; the head moves down-right with slope 0.75, so
		// travel 18 at progress 0.5 puts it 9 px right and 7 px down.
		float progress = cycle / 0.28F;
		int headX = startX + Math.round(travel * progress);
		int headY = startY + Math.round(travel * progress * 0.75F);
		for (int i = 0; i < length; i++) {
			float fade = 1.0F - (i / (float) length);
			// Trail pixels fade linearly toward the tail, and the whole trail dims by up to 35%
			// near the end of its run.
			int alpha = (int) (170.0F * fade * (1.0F - progress * 0.35F));
			int x = headX - i;
			int y = headY - Math.round(i * 0.75F);
			context.method_25294(x, y, x + 2, y + 2, applyAlpha(0xF7FBFF, alpha));
		}
		// The bright 3x3 head is drawn last so it covers the start of the trail.
		context.method_25294(headX, headY, headX + 3, headY + 3, applyAlpha(0xFFFFFF, 235));
	}
}
