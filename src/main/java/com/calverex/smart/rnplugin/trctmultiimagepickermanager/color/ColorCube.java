/*
 * Finds the dominant colors of a bitmap by counting its pixels into a 30×30×30 grid over
 * normalized RGB, picking cells that no neighbouring cell outnumbers, and returning their averaged
 * colors. extractColorsFromImage reads the pixels and drives the chain. findLocalMaximaInImage
 * fills the cells and builds maxima sorted by hit count. findAndSortMaximaInImage drops entries
 * with a low getHsv()[1] and may apply distinct filtering and brightness ordering.
 * extractAndFilterMaximaFromImage then removes near-black or near-white results, and the adaptive
 * filter trims the list to maxCount. The cell list is created once in the constructor, and each
 * extraction adds its pixel counts into it.
 */
package com.calverex.smart.rnplugin.trctmultiimagepickermanager.color;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ColorCube {

    /**
     * Bit flags combined with OR into the flags argument of extractColorsFromImage; each uses its
     * own bit, so for example FlagOnlyDistinctColors | FlagAvoidBlack is 68.
     */
    public static final int FlagOnlyBrightColors = 1;
    public static final int FlagOnlyDarkColors = 2;
    public static final int FlagOnlyDistinctColors = 4;
    public static final int FlagOrderByBrightness = 8;
    public static final int FlagOrderByDarkness = 16;
    public static final int FlagAvoidWhite = 32;
    public static final int FlagAvoidBlack = 64;



    /**
     * Per-channel limits on normalized 0–1 values, used while counting pixels: bright mode keeps a
     * pixel if any channel reaches 0.6, and dark mode keeps it only if every channel is below 0.4.
     */
    private static final float BRIGHT_COLOR_THRESHOLD = 0.6f;
    private static final float DARK_COLOR_THRESHOLD = 0.4f;

    /**
     * Euclidean RGB distance under which a maximum counts as a duplicate of an earlier one when
     * FlagOnlyDistinctColors is set.
     */
    private static final float DISTINCT_COLOR_THRESHOLD = 0.2f;

    /**
     * Cells per channel axis; 30 gives 27,000 cells, addressed through getCellIndex.
     */
    private static final int COLOR_CUBE_RESOLUTION = 30;
    private static final int CELL_COUNT = COLOR_CUBE_RESOLUTION * COLOR_CUBE_RESOLUTION * COLOR_CUBE_RESOLUTION;

    /**
     * One CubeCell per grid position, holding the hit count and the summed channel values of the
     * pixels that fell into it.
     */
    private List<CubeCell> cells;
    /**
     * ARGB pixels of the current bitmap, row after row with stride mWidth, filled by
     * extractColorsFromImage before any maxima are computed.
     */
    private int[] mPixels;

    private int mWidth;
    private int mHeight;
    /**
     * Offsets to the 26 surrounding cells plus the cell itself; the zero offset has no effect,
     * because a cell is never strictly greater than itself.
     */
    int[][] neighbourIndices = {{0, 0, 0}, {0, 0, 1}, {0, 0, -1},
            {0, 1, 0}, {0, 1, 1}, {0, 1, -1},
            {0, -1, 0}, {0, -1, 1}, {0, -1, -1},
            {1, 0, 0}, {1, 0, 1}, {1, 0, -1},
            {1, 1, 0}, {1, 1, 1}, {1, 1, -1},
            {1, -1, 0}, {1, -1, 1}, {1, -1, -1},
            {-1, 0, 0}, {-1, 0, 1}, {-1, 0, -1},
            {-1, 1, 0}, {-1, 1, 1}, {-1, 1, -1},
            {-1, -1, 0}, {-1, -1, 1}, {-1, -1, -1}};



    /**
     * 给定的位图或指定标志，查找不同的独特颜色
     * @param flags Flags you can pass to this method to specify the desired behavior of the algorithm
     * @return A list of LocalMaxima in the input bitmap matching given flags
     */
    private List<LocalMaximum> extractAndFilterMaximaFromImage(int flags) {
        // Maxima arrive already sorted and possibly distinct-filtered, and the black and white
        // filters below keep that order.
        final List<LocalMaximum> maxima = findAndSortMaximaInImage(flags);
        List<LocalMaximum> filteredMaxima = maxima;

        /*
          如果提供的标志指定了filter flags。然后从提供的位图和指定的参数中应用最大过滤。
        */
        if ((flags & FlagAvoidBlack) != 0) {
            // Each avoid filter drops maxima closer than 0.5 to the pure color, so a grey of
            // (0.2,0.2,0.2), about 0.35 from black, is removed while (0.4,0.4,0.4), about 0.69
            // away, stays.
            filteredMaxima = this.filterMaxima(filteredMaxima, 0xFF000000, 0.5f);
        }
        if ((flags & FlagAvoidWhite) != 0) {
            filteredMaxima = this.filterMaxima(filteredMaxima, 0xFFFFFFFF, 0.5f);
        }

        return filteredMaxima;
    }




    /**
     * 过滤可能与整体看起来过于相似的颜色。
     * 它使用原始列表中的最大列表。
     * @param colorDeltaThreshold 0到1之间的值
     */
    private List<LocalMaximum> filterDistinctMaxima(List<LocalMaximum> maxima, double colorDeltaThreshold) {
        List<LocalMaximum> distinctMaxima = new ArrayList<>();

        // Greedy pass: each maximum is compared with every maximum before it in the input list,
        // including ones already rejected, so an earlier entry is kept over a later similar one.
        for (int i = 0; i < maxima.size(); i++) {
            LocalMaximum currentMaximum = maxima.get(i);
            boolean isDistinct = true;


            for (int j = 0; j < i; j++) {
                // 与原始列表中排在它前面的最大值进行比较
                LocalMaximum otherMaximum = maxima.get(j);

                double red = (currentMaximum.red - otherMaximum.red);
                double green = (currentMaximum.green - otherMaximum.green);
                double blue = (currentMaximum.blue - otherMaximum.blue);

                // Distance is measured in normalized RGB, so with threshold 0.2 the color
                // (0.5,0.5,0.5) coming after (0.6,0.5,0.5) is 0.1 away and is dropped.
                double distance = Math.sqrt(red * red + green * green + blue * blue);
                if (distance < colorDeltaThreshold) {
                    isDistinct = false;
                    break;
                }
            }

            if (isDistinct) {
                distinctMaxima.add(currentMaximum);
            }
        }

        return distinctMaxima;
    }


    /**
     * 仅针对指定颜色阈值过滤最大值。
     * 这可以用来过滤掉黑色和白色，或其他任何给定的颜色。
     */
    private List<LocalMaximum> filterMaxima(List<LocalMaximum> maxima, int color, float threshold) {
        List<LocalMaximum> filteredMaxima = new ArrayList<>();
        for (int i = 0; i < maxima.size(); i++) {
            LocalMaximum maximum = maxima.get(i);

            // The target color's channels are scaled to 0–1 to match the averaged channels stored
            // in the maximum.
            double red = (maximum.red - Color.red(color) / 255f);
            double green = (maximum.green - Color.green(color) / 255f);
            double blue = (maximum.blue - Color.blue(color) / 255f);

            double distance = Math.sqrt(red * red + green * green + blue * blue);

            // A maximum at exactly the threshold distance is kept.
            if (distance >= threshold) {
                filteredMaxima.add(maximum);
            }
        }

        return filteredMaxima;
    }


    private List<LocalMaximum> filterLowLightnessMaxima(List<LocalMaximum> maxima) {
        List<LocalMaximum> filteredMaxima = new ArrayList<>();

        for (int i = 0; i < maxima.size(); i++) {
            final LocalMaximum localMaximum = maxima.get(i);
            // Only maxima whose getHsv()[1] is above 0.1 survive; this runs on every extraction,
            // whatever the flags.
            if (localMaximum.getHsv()[1] > 0.1) {
                filteredMaxima.add(maxima.get(i));
            }
        }

        return filteredMaxima;
    }


    /**
     * 在图像中缓存形成颜色立方体，然后在区域增长水库中找到局部最大值（也称为尖峰提取）
     *
     * 得到的最大值按匹配cells的数或频率排序
     * This step only initializes the maxima objects with the necessary data
     *
     */
    private List<LocalMaximum> findAndSortMaximaInImage(int flags) {
        List<LocalMaximum> maxima = findLocalMaximaInImage(flags);
        maxima = filterLowLightnessMaxima(maxima);
        // Distinct filtering sees the list in hit-count order, so among similar colors the most
        // frequent one is kept.
        if ((flags & FlagOnlyDistinctColors) != 0) {
            maxima = filterDistinctMaxima(maxima, DISTINCT_COLOR_THRESHOLD);
        }

        // Brightness ordering wins if both ordering flags are set. Collections.sort is stable, so
        // colors of equal brightness keep their hit-count order.
        if ((flags & FlagOrderByBrightness) != 0) {
            Collections.sort(maxima, new Comparator<LocalMaximum>() {
                @Override
                public int compare(LocalMaximum lhs, LocalMaximum rhs) {
                    // The negated compare puts the highest brightness first.
                    return -Double.compare(lhs.brightness, rhs.brightness);
                }
            });

        } else if ((flags & FlagOrderByDarkness) != 0) {

            Collections.sort(maxima, new Comparator<LocalMaximum>() {
                @Override
                public int compare(LocalMaximum lhs, LocalMaximum rhs) {
                    return Double.compare(lhs.brightness, rhs.brightness);
                }
            });
        }

        return maxima;
    }


    /**
     * 用给定的色彩堆积这些细胞，并提取局部最大值
     */
    private List<LocalMaximum> findLocalMaximaInImage(int flags) {
        // 初始化这些单元格
        for (int color : mPixels) {
            double r = Color.red(color) / 255.0;
            double g = Color.green(color) / 255.0;
            double b = Color.blue(color) / 255.0;

            // 在索引位置的色彩立方体中的命中数
            if ((flags & FlagOnlyBrightColors) != 0) {
                // Bright mode skips a pixel only when all three channels are under 0.6, so
                // (0.7,0.1,0.1) is kept. If both the bright and dark flags are set, only the
                // bright test applies.
                if (r < BRIGHT_COLOR_THRESHOLD && g < BRIGHT_COLOR_THRESHOLD && b < BRIGHT_COLOR_THRESHOLD) {
                    continue;
                }
            } else if ((flags & FlagOnlyDarkColors) != 0) {
                // Dark mode skips a pixel as soon as any channel reaches 0.4.
                if (r >= DARK_COLOR_THRESHOLD || g >= DARK_COLOR_THRESHOLD || b >= DARK_COLOR_THRESHOLD) {
                    continue;
                }
            }

            int index;
            // Each channel is scaled to 0–29 and truncated, so 0.5 becomes 14 and 1.0 becomes 29,
            // which keeps every pixel inside the grid.
            index = getCellIndex((int) (r * (COLOR_CUBE_RESOLUTION - 1)), (int) (g * (COLOR_CUBE_RESOLUTION - 1)), (int) (b * (COLOR_CUBE_RESOLUTION - 1)));
            cells.get(index).hitCount++;
            // The summed channels let a maximum report the mean color of its pixels rather than
            // the cell's center.
            cells.get(index).redAcc += r;
            cells.get(index).greenAcc += g;
            cells.get(index).blueAcc += b;

        }

        List<LocalMaximum> maxima = new ArrayList<>();
        // 是否是一个局部最大值
        for (int x = 0; x < COLOR_CUBE_RESOLUTION; x++) {
            for (int y = 0; y < COLOR_CUBE_RESOLUTION; y++) {
                for (int z = 0; z < COLOR_CUBE_RESOLUTION; z++) {
                    // Empty cells are skipped, so they can never become maxima.
                    int hitCount = cells.get(getCellIndex(x, y, z)).hitCount;
                    if (hitCount == 0) {
                        continue;
                    }

                    boolean isLocalMaximum = true;
                    for (int i = 0; i < neighbourIndices.length; i++) {
                        int[] neighbour = neighbourIndices[i];
                        int nx = x + neighbour[0];
                        int ny = y + neighbour[1];
                        int nz = z + neighbour[2];

                        // Offsets that leave the grid are ignored, so edge and corner cells are
                        // compared only with the neighbours that exist.
                        if (nx < 0 || ny < 0 || nz < 0 || nx >= COLOR_CUBE_RESOLUTION || ny >= COLOR_CUBE_RESOLUTION || nz >= COLOR_CUBE_RESOLUTION) {
                            continue;
                        }

                        // Only a strictly larger neighbour disqualifies a cell, so adjacent cells
                        // with equal counts can both become maxima.
                        if (cells.get(getCellIndex(nx, ny, nz)).hitCount > hitCount) {
                            isLocalMaximum = false;
                            break;
                        }
                    }

                    if (isLocalMaximum) {
                        LocalMaximum localMaximum = new LocalMaximum();
                        localMaximum.cellIndex = getCellIndex(x, y, z);
                        // hitCount is at least 1 here, so the divisions below give the mean
                        // normalized channel of the cell's pixels.
                        localMaximum.hitCount = cells.get(localMaximum.cellIndex).hitCount;

                        // 从单元格的累积RGB值创建一个合成颜色
                        localMaximum.red = (cells.get(localMaximum.cellIndex).redAcc) / cells.get(localMaximum.cellIndex).hitCount;
                        localMaximum.green = (cells.get(localMaximum.cellIndex).greenAcc) / cells.get(localMaximum.cellIndex).hitCount;
                        localMaximum.blue = (cells.get(localMaximum.cellIndex).blueAcc) / cells.get(localMaximum.cellIndex).hitCount;
                        // Brightness is the largest channel; only the ordering flags read it.
                        localMaximum.brightness = Math.max(Math.max(localMaximum.red, localMaximum.green), localMaximum.blue);
                        maxima.add(localMaximum);
                    }
                }
            }
        }

        // 根据点击计数对最大值进行排序
        Collections.sort(maxima, new Comparator<LocalMaximum>() {
            @Override
            public int compare(LocalMaximum lhs, LocalMaximum rhs) {
                // Most frequent cells come first.
                return rhs.hitCount - lhs.hitCount;
            }
        });

        return maxima;
    }



    /**
     * 应用自适应距离滤波器，降低阈值，直到只返回所需的最大数。
     */
    private List<LocalMaximum> performAdaptiveDistinctFilteringForMaxima(List<LocalMaximum> maxima, int maxMaximaCount) {
        // A null list, or one already at or under maxMaximaCount, is returned unchanged.
        if (maxima != null && maxima.size() > maxMaximaCount) {
            double startingThreshold = 0.05;
            double thresholdStep = 0.05;
            int maxIterations = 10;

            List<LocalMaximum> filteredMaxima = maxima;
            // Thresholds rise 0.05, 0.10, up to 0.50 over ten passes. A pass that would leave
            // maxMaximaCount or fewer is discarded, and the previous, larger list is kept. For
            // example, with a limit of 5, a list of 20 that drops to 12 and then 4 stops with the
            // 12.
            for (int i = 0; i < maxIterations; i++) {
                List<LocalMaximum> temp = filterDistinctMaxima(filteredMaxima, startingThreshold);
                if (temp.size() <= maxMaximaCount) {
                    // 我们可以停下来，我们有了所需的数量的最大值
                    break;
                }

                filteredMaxima = temp;
                startingThreshold += thresholdStep;
            }

            // 如果仍要过滤，我们将获取前n个最大值
            filteredMaxima = filteredMaxima.subList(0, maxMaximaCount);

            return filteredMaxima;
        }

        return maxima;
    }


    public List<LocalMaximum> extractColorsFromImage(@NonNull Bitmap bitmap, int flags, int maxCount){
        List<LocalMaximum> colors = new ArrayList<>();
        try {
            mWidth = bitmap.getWidth();
            mHeight = bitmap.getHeight();
            // The array is sized to the bitmap and read with stride mWidth, so each row directly
            // follows the previous one.
            mPixels = new int[mWidth * mHeight];
            bitmap.getPixels(mPixels, 0, mWidth, 0, 0, mWidth, mHeight);
            colors = extractAndFilterMaximaFromImage(flags);
            colors = performAdaptiveDistinctFilteringForMaxima(colors, maxCount);
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return colors;
    }

    private int getCellIndex(int r, int g, int b) {
        // Red varies fastest: (1,2,3) maps to 1 + 60 + 2700 = 2761, and (29,29,29) maps to 26,999,
        // the last cell.
        return r + g * COLOR_CUBE_RESOLUTION + b * COLOR_CUBE_RESOLUTION * COLOR_CUBE_RESOLUTION;
    }


    /**
     * All 27,000 cells are created up front, so any index from getCellIndex can be used with
     * cells.get.
     */
    public ColorCube() {
        cells = new ArrayList<>();
        for (int i = 0; i < CELL_COUNT; i++) {
            cells.add(new CubeCell());
        }
    }
}
