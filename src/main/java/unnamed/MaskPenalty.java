/*
 * Scores a QR code module matrix, where a cell value of 1 counts as dark, with four independent
 * penalty rules. The rules cover long same-colour runs, 2x2 same-colour blocks, finder-like
 * 1011101 patterns with a light margin, and dark/light imbalance. Each rule only reads the matrix
 * and returns its own weighted total. isMaskedCell gives the condition by which mask pattern 0 to
 * 7 selects a cell.
 */
package unnamed;

import com.google.zxing.qrcode.encoder.ByteMatrix;

final class MaskPenalty {
    private static final int runWeight = 3, blockWeight = 3;
    private static final int finderWeight = 40, darkWeight = 10;

    private MaskPenalty() {
    }

    /**
     * Counts rows and columns separately, so one cell can add to both a horizontal and a vertical
     * run.
     */
    static int runPenalty(ByteMatrix byteMatrix) {
        return directionalRunPenalty(byteMatrix, true) + directionalRunPenalty(byteMatrix, false);
    }

    /**
     * Every 2x2 window whose four cells match counts once, and windows overlap: a 3x3 all-light
     * area holds four windows and scores 4 * 3 = 12.
     */
    static int blockPenalty(ByteMatrix matrix) {
        byte[][] bytes = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;
        for (int y = 0; y < height - 1; y++) {
            byte[] bytesY = bytes[y];
            for (int x = 0; x < width - 1; x++) {
                int bit = bytesY[x];
                if (bit == bytesY[x + 1] && bit == bytes[y + 1][x] &&
                        bit == bytes[y + 1][x + 1]) {
                    penalty++;
                }
            }
        }
        return blockWeight * penalty;
    }

    /**
     * Each horizontal or vertical 1011101 match with four light cells before or after it costs 40.
     */
    static int finderPenalty(ByteMatrix matrix) {
        byte[][] bytes = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte[] bytesY = bytes[y];
                // The x + 6 < width test comes first so short-circuiting keeps the seven reads in
                // bounds; y + 6 < height does the same below.
                if (x + 6 < width &&
                        bytesY[x] == 1 &&
                        bytesY[x + 1] == 0 &&
                        bytesY[x + 2] == 1 &&
                        bytesY[x + 3] == 1 &&
                        bytesY[x + 4] == 1 &&
                        bytesY[x + 5] == 0 &&
                        bytesY[x + 6] == 1 &&
                        (isClearRange(bytesY, x - 4, x) ||
                                isClearRange(bytesY, x + 7, x + 11))) {
                    penalty++;
                }

                if (y + 6 < height &&
                        bytes[y][x] == 1 &&
                        bytes[y + 1][x] == 0 &&
                        bytes[y + 2][x] == 1 &&
                        bytes[y + 3][x] == 1 &&
                        bytes[y + 4][x] == 1 &&
                        bytes[y + 5][x] == 0 &&
                        bytes[y + 6][x] == 1 &&
                        (isClearColumn(bytes, x, y - 4, y) ||
                                isClearColumn(bytes, x, y + 7, y + 11))) {
                    penalty++;
                }
            }
        }
        return finderWeight * penalty;
    }

    /**
     * Checks the half-open range [from, to) for dark cells, treating positions outside the row as
     * light. A pattern at x = 0 therefore checks x = -4..-1, all outside, and always has a clear
     * left margin.
     */
    private static boolean isClearRange(byte[] row, int from, int to) {
        boolean isClear = true;
        for (int i = from; i < to; i++) {
            if (i >= 0 && i < row.length && row[i] == 1) {
                isClear = false;
                break;
            }
        }
        return isClear;
    }

    private static boolean isClearColumn(byte[][] matrix, int column, int from, int to) {
        boolean isClear = true;
        for (int i = from; i < to; i++) {
            if (i >= 0 && i < matrix.length && matrix[i][column] == 1) {
                isClear = false;
                break;
            }
        }
        return isClear;
    }

    static int darkPenalty(ByteMatrix matrix) {
        byte[][] bytes = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int darkCellCount = 0;
        for (int y = 0; y < height; y++) {
            byte[] bytesY = bytes[y];
            for (int x = 0; x < width; x++) {
                if (bytesY[x] == 1) {
                    darkCellCount++;
                }
            }
        }
        // Deviation of the dark share from 50% in whole 5% steps, rounded down. A 21x21 matrix
        // with 250 dark cells gives |500 - 441| * 10 / 441 = 1, so the penalty is 10. An empty
        // matrix makes totalCells 0 and the division throws ArithmeticException.
        int totalCells = matrix.getHeight() * matrix.getWidth();
        int darkPercentage = darkCellCount * 2 - totalCells;
        darkPercentage = Math.abs(darkPercentage) * 10 / totalCells;
        return darkPercentage * darkWeight;
    }

    /**
     * imageX is the column and imageY the row. The cell is masked when the pattern's expression is
     * 0, and patterns outside 0 to 7 throw. For pattern 5 at x = 2, y = 3, temp = 6 gives 0 + 0 =
     * 0, so the cell is masked.
     */
    static boolean isMaskedCell(int maskPattern, int imageX, int imageY) {
        int intermediate, temp;
        switch (maskPattern) {
            case 0:
                intermediate = (imageY + imageX) & 0x01;
                break;
            case 1:
                intermediate = imageY & 0x01;
                break;
            case 2:
                intermediate = imageX % 3;
                break;
            case 3:
                intermediate = (imageY + imageX) % 3;
                break;
            case 4:
                intermediate = ((imageY / 2) + (imageX / 3)) & 0x01;
                break;
            case 5:
                temp = imageY * imageX;
                intermediate = temp % 3 + (temp & 0x01);
                break;
            case 6:
                temp = imageY * imageX;
                intermediate = (temp % 3 + (temp & 0x01)) & 0x01;
                break;
            case 7:
                intermediate = (imageY * imageX % 3 + ((imageY + imageX) & 0x01)) & 0x01;
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return intermediate == 0;
    }

    /**
     * pre starts at -1 so the first cell begins a run of length 1. A run is scored when the colour
     * changes and again after the last cell of each line; a run of 7 scores 3 + 2 = 5.
     */
    private static int directionalRunPenalty(ByteMatrix byteMatrix, boolean isHorizontal) {
        int penalty = 0;
        int iLimit = isHorizontal ? byteMatrix.getHeight() : byteMatrix.getWidth();
        int justification = isHorizontal ? byteMatrix.getWidth() : byteMatrix.getHeight();
        byte[][] byteMatrixArray = byteMatrix.getArray();
        for (int i = 0; i < iLimit; i++) {
            int modSizeLeft = 0;
            byte pre = -1;
            for (int j = 0; j < justification; j++) {
                byte val = isHorizontal ? byteMatrixArray[i][j] : byteMatrixArray[j][i];
                if (val == pre) {
                    modSizeLeft++;
                } else {
                    if (modSizeLeft >= 5) {
                        penalty += runWeight + (modSizeLeft - 5);
                    }
                    modSizeLeft = 1;
                    pre = val;
                }
            }
            if (modSizeLeft >= 5) {
                penalty += runWeight + (modSizeLeft - 5);
            }
        }
        return penalty;
    }
}
