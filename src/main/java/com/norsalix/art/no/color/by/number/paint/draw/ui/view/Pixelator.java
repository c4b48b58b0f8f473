/*
 * Quantises a picture's colours by k-means. addColor stores pixels in order, and quantize counts
 * distinct RGB values, seeds k = min(colorCount, distinct count) centres by weighted k-means++,
 * then alternates assignment and mean updates until no pixel moves or maxIterations passes. The
 * palette keeps only centres some pixel uses, in order of first use, and colorIndices maps each
 * pixel to its palette entry. Results are replaced on every quantize call, while added pixels are
 * never cleared, so later addColor calls extend the same pixel set.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.norsalix.art.no.color.by.number.paint.draw.bean.ColorBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Colour quantiser: collects the pixels of a picture (addColor, row by row), groups them into at
 * most colorCount colours by k-means, and hands back the palette (getColors) and, per pixel, the
 * index of its palette colour (getColorIndices).
 */
public class Pixelator {
    private final List<ColorBean> pixels = new ArrayList<>();
    /**
     * The setter clamps this to at least 1.
     */
    private int colorCount = 30;
    /**
     * Values below 1 still give one pass, because the loop bound is max(1, maxIterations).
     */
    private int maxIterations = 30;
    private List<ColorBean> colors = new ArrayList<>();
    private int[] colorIndices = new int[0];

    public void addColor(ColorBean color) {
        pixels.add(color);
    }

    public void setColorCount(int colorCount) {
        this.colorCount = Math.max(1, colorCount);
    }

    public void setMaxIterations(int maxIterations) {
        this.maxIterations = maxIterations;
    }

    public List<ColorBean> getColors() {
        return colors;
    }

    public int[] getColorIndices() {
        return colorIndices;
    }

    public void quantize() {
        int n = pixels.size();
        colorIndices = new int[n];
        colors = new ArrayList<>();
        if (n == 0) {
            return;
        }
        // Distinct colours with their pixel counts: few enough distinct colours are kept as they are.
        Map<Integer, Integer> distinct = new LinkedHashMap<>();
        int[] keys = new int[n];
        for (int i = 0; i < n; i++) {
            ColorBean c = pixels.get(i);
            // Components are truncated to int and packed as 0xRRGGBB: (200, 100, 50) gives
            // 0xC86432. Keys are exact only for whole components from 0 to 255.
            keys[i] = ((int) c.getR() << 16) | ((int) c.getG() << 8) | (int) c.getB();
            Integer count = distinct.get(keys[i]);
            distinct.put(keys[i], count == null ? 1 : count + 1);
        }
        // k never exceeds the number of distinct colours, so seeding can always pick distinct
        // centres. With 5 distinct colours and colorCount 30, k is 5.
        int k = Math.min(colorCount, distinct.size());
        double[][] centers = seedCenters(distinct, k);
        int[] assign = new int[n];
        for (int iteration = 0; iteration < Math.max(1, maxIterations); iteration++) {
            // assignAll sits on the left of the OR so it runs on every pass. assign starts all
            // zero, so pass 0 may report no change, for example when k is 1; forcing true there
            // ensures a second assignment against the updated centres.
            boolean changed = assignAll(centers, assign) || iteration == 0;
            // Slots 0 to 2 sum R, G and B; slot 3 counts the cluster's pixels.
            double[][] sums = new double[k][4];
            for (int i = 0; i < n; i++) {
                ColorBean c = pixels.get(i);
                double[] s = sums[assign[i]];
                s[0] += c.getR();
                s[1] += c.getG();
                s[2] += c.getB();
                s[3]++;
            }
            for (int j = 0; j < k; j++) {
                // A cluster that lost all its pixels keeps its previous centre.
                if (sums[j][3] > 0) {
                    centers[j] = new double[]{sums[j][0] / sums[j][3], sums[j][1] / sums[j][3], sums[j][2] / sums[j][3]};
                }
            }
            if (!changed) {
                break;
            }
        }
        // The last pass may have moved centres after assigning, so pixels are matched once more
        // against the final centres.
        assignAll(centers, assign);
        // Only used centres make the palette, so every palette colour appears in the picture.
        int[] newIndex = new int[k];
        java.util.Arrays.fill(newIndex, -1);
        for (int i = 0; i < n; i++) {
            int j = assign[i];
            if (newIndex[j] < 0) {
                newIndex[j] = colors.size();
                colors.add(new ColorBean(Math.round(centers[j][0]), Math.round(centers[j][1]), Math.round(centers[j][2])));
            }
            colorIndices[i] = newIndex[j];
        }
    }

    /** k-means++ seeding over the distinct colours, weighted by their counts; fixed seed, same result each run. */
    private double[][] seedCenters(Map<Integer, Integer> distinct, int k) {
        // The first centre is the most frequent colour; on a tie the strict comparison keeps the
        // earliest one. nearest holds each colour's squared distance to its closest chosen centre.
        int m = distinct.size();
        double[][] points = new double[m][3];
        double[] weights = new double[m];
        int p = 0;
        int heaviest = 0;
        for (Map.Entry<Integer, Integer> e : distinct.entrySet()) {
            int rgb = e.getKey();
            points[p] = new double[]{(rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF};
            weights[p] = e.getValue();
            if (weights[p] > weights[heaviest]) heaviest = p;
            p++;
        }
        double[][] centers = new double[k][];
        centers[0] = points[heaviest].clone();
        double[] nearest = new double[m];
        for (int i = 0; i < m; i++) nearest[i] = distance(points[i], centers[0]);
        // A fixed seed makes the same input give the same palette on every run.
        Random random = new Random(1L);
        for (int c = 1; c < k; c++) {
            double total = 0;
            // Each colour's chance of being picked is its squared distance times its pixel count.
            for (int i = 0; i < m; i++) total += nearest[i] * weights[i];
            int chosen = -1;
            if (total > 0) {
                double target = random.nextDouble() * total;
                for (int i = 0; i < m; i++) {
                    target -= nearest[i] * weights[i];
                    // nearest[i] > 0 excludes colours already chosen as centres.
                    if (target <= 0 && nearest[i] > 0) {
                        chosen = i;
                        break;
                    }
                }
            }
            // Fallback when rounding leaves no pick: the first colour not yet a centre. Since k is
            // at most the number of distinct colours, one always exists.
            if (chosen < 0) {
                for (int i = 0; i < m; i++) {
                    if (nearest[i] > 0) {
                        chosen = i;
                        break;
                    }
                }
            }
            centers[c] = points[chosen].clone();
            for (int i = 0; i < m; i++) nearest[i] = Math.min(nearest[i], distance(points[i], centers[c]));
        }
        return centers;
    }

    /**
     * Returns whether any pixel changed centre. On equal distances the lower centre index wins.
     */
    private boolean assignAll(double[][] centers, int[] assign) {
        boolean changed = false;
        double[] point = new double[3];
        for (int i = 0; i < pixels.size(); i++) {
            ColorBean c = pixels.get(i);
            point[0] = c.getR();
            point[1] = c.getG();
            point[2] = c.getB();
            int best = 0;
            double bestDistance = Double.MAX_VALUE;
            for (int j = 0; j < centers.length; j++) {
                double d = distance(point, centers[j]);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = j;
                }
            }
            if (assign[i] != best) {
                assign[i] = best;
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Squared Euclidean distance in RGB. Skipping the square root leaves nearest-centre
     * comparisons unchanged.
     */
    private static double distance(double[] a, double[] b) {
        double dr = a[0] - b[0];
        double dg = a[1] - b[1];
        double db = a[2] - b[2];
        return dr * dr + dg * dg + db * db;
    }
}
