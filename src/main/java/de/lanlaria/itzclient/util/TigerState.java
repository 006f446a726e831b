/*
 * Keeps global static state for a 9x9 pixel cat sprite: a base color grid, alternative skin
 * palettes, a selected skin, a name and pet timestamps. Every field is static and mutable, and
 * nothing is synchronized. reskin maps each base color to the selected palette, and happiness
 * decays from the time of the last pet().
 */
package de.lanlaria.itzclient.util;

public final class TigerState {
    public static final int T=0x00000000;
    public static final int KB=0xFF0D0D0D;
    public static final int KD=0xFF1C1C1C;
    public static final int KG=0xFF262626;
    public static final int KM=0xFF424242;
    public static final int KK=0xFF000000;
    public static final int KF=0xFF0F0F0F;
    public static final int KL=0xFF454545;
    public static final int KN=0xFF492239;
    /**
     * Nine rows of nine cells, built only from the named constants, so reskin can translate every
     * cell.
     */
    public static final int[][] CAT={
        {T,T,KB,T,T,T,KB,T,T},{T,KB,KD,KB,T,KB,KD,KB,T},{KB,KD,KD,KB,KB,KB,KD,KD,KB},
        {KB,KD,KG,KG,KG,KG,KG,KD,KB},{KB,KG,KG,KM,KM,KM,KG,KG,KB},{KB,KM,KK,KM,KM,KK,KM,KM,KB},
        {KF,KM,KL,KN,KM,KM,KL,KM,KF},{T,KF,KM,KM,KM,KM,KM,KF,T},{T,T,KF,KF,KF,KF,KF,T,T}};
    /**
     * Each row holds seven colors in the order KB, KD, KG, KM, KF, KL, KN, matching reskin's
     * indices. Row 0 is the base colors, so skin 0 leaves the sprite unchanged.
     */
    private static final int[][] SKINS={
        {KB,KD,KG,KM,KF,KL,KN},
        {0xFF2A1400,0xFF4A2400,0xFF7A3C00,0xFFC06000,0xFF1A0D00,0xFFE07200,0xFFBB4420},
        {0xFF020202,0xFF080808,0xFF0E0E0E,0xFF181818,0xFF050505,0xFF0A0A0A,0xFF301820},
        {0xFFB0B0B0,0xFFCCCCCC,0xFFDEDEDE,0xFFF0F0F0,0xFFA8A8A8,0xFFEAEAEA,0xFFE88888},
        {0xFF3A1A00,0xFF6A3200,0xFF9A5000,0xFFBB7020,0xFF2A1400,0xFFCC7A2A,0xFFC46020}};
    /**
     * Indexed in parallel with the SKINS rows.
     */
    public static final String[] SKIN_NAMES={"Standard","Ingwer","Schwarz","Weiss","Getigert"};
    /**
     * Never range-checked on write; getSkinPalette clamps it when read.
     */
    public static int selectedSkin=0;
    public static String tigerName="Tiger";
    /**
     * A lastPetTime of 0 means the cat was never petted.
     */
    public static long lastPetTime=0;public static long heartStart=0;
    private TigerState(){}
    /**
     * Never petted gives 75. Otherwise the value drops one point per full 1800 ms: 9000 ms after a
     * pet gives 95, and it reaches 0 after 180000 ms.
     */
    public static int happiness(){if(lastPetTime==0)return 75;long e=System.currentTimeMillis()-lastPetTime;return Math.max(0,100-(int)(e/1800));}
    public static void pet(){lastPetTime=System.currentTimeMillis();heartStart=lastPetTime;}
    /**
     * Clamps out-of-range selections: 7 maps to 4, and -1 maps to 0.
     */
    public static int[] getSkinPalette(){int idx=Math.max(0,Math.min(SKINS.length-1,selectedSkin));return SKINS[idx];}
    public static int getSkinCount(){return SKINS.length;}
    // Maps a base palette color to the selected skin; transparent and eye colors stay unchanged.
    public static int reskin(int col){if(col==T||col==KK)return col;int[] skin=getSkinPalette();if(col==KB)return skin[0];if(col==KD)return skin[1];if(col==KG)return skin[2];if(col==KM)return skin[3];if(col==KF)return skin[4];if(col==KL)return skin[5];if(col==KN)return skin[6];return col;}
}
