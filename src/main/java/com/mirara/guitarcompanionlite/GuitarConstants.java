/*
 * Holds shared music data as interface constants: twelve pitch classes numbered from A = 0, scale
 * and interval indices, semitone interval sizes, and lookup tables built by static init methods.
 * KeySetting picks rows of formulas and interval_formulas by index, so the row order of those
 * tables must match the scale indices aeolian through phrygian and the interval indices int_uni
 * through int_M7. Every field declared in an interface is implicitly public, static and final,
 * including the array tables written without modifiers, so one copy of each array is shared by all
 * users, though its elements can still be written.
 */
package com.mirara.guitarcompanionlite;

public interface GuitarConstants {
	/**
	 * Pitch classes run from 0 to 11 starting at A, so adding semitones and taking the remainder
	 * by OCTAVE (12) wraps any sum back into this range.
	 */
	public static final int NUM_OF_KEYS = 12;
	public static final int A = 0;
	public static final int A_S = 1;
	public static final int B = 2;
	public static final int C = 3;
	public static final int C_S = 4;
	public static final int D = 5;
	public static final int D_S = 6;
	public static final int E = 7;
	public static final int F = 8;
	public static final int F_S = 9;
	public static final int G = 10;
	public static final int G_S = 11;
	public static final int INVALID = -1;

	/**
	 * Scale indices select rows of formulas in this order, and NUM_OF_SCALES matches its eleven
	 * rows.
	 */
	public static final int NUM_OF_SCALES = 11;
	public static final int aeolian = 0;
	public static final int blues = 1;
	public static final int chromatic = 2;
	public static final int dorian = 3;
	public static final int major = 4;
	public static final int locrian = 5;
	public static final int lydian = 6;
	public static final int mixolydian = 7;
	public static final int pentatonic_M = 8;
	public static final int pentatonic_m = 9;
	public static final int phrygian = 10;
	public static final int SCALE_INVALID = -1;

	public static final int NUM_OF_STRINGS = 6;

	public static final int NUM_OF_FRETS = 24;

	/**
	 * Interval sizes in semitones above a root; AUGMENTED_5TH and MINOR_6TH share the value 8, and
	 * OCTAVE is 12, one past the largest pitch class.
	 */
	public static final int ROOT = 0;
	public static final int MINOR_2ND = 1;
	public static final int MAJOR_2ND = 2;
	public static final int MINOR_3RD = 3;
	public static final int MAJOR_3RD = 4;
	public static final int PERFECT_4TH = 5;
	public static final int AUGMENTED_4TH = 6;
	public static final int PERFECT_5TH = 7;
	public static final int AUGMENTED_5TH = 8;
	public static final int MINOR_6TH = 8;
	public static final int MAJOR_6TH = 9;
	public static final int MINOR_7TH = 10;
	public static final int MAJOR_7TH = 11;
	public static final int OCTAVE = 12;

	/**
	 * Interval indices that select rows of interval_formulas; each equals the semitone size of its
	 * interval, so int_m3 = 3 selects the row that starts with MINOR_3RD.
	 */
	public static final int int_uni = 0;
	public static final int int_m2 = 1;
	public static final int int_M2 = 2;
	public static final int int_m3 = 3;
	public static final int int_M3 = 4;
	public static final int int_P4 = 5;
	public static final int int_A4 = 6;
	public static final int int_P5 = 7;
	public static final int int_m6 = 8;
	public static final int int_M6 = 9;
	public static final int int_m7 = 10;
	public static final int int_M7 = 11;

	public static final int NUM_OF_INTERVALS = 12;
	// used to mark muted string
	public static final int X = -1;

	// used to map notes to key numerical representations
	static int keys[] = keysInit();

	/**
	 * Every entry ends up equal to its own index: index 0 keeps the array default 0, indices 1 to
	 * 6 get letter distances such as 'C' - 'A' = 2, and 7 to 11 are set directly, giving 0, 1,
	 * ..., 11.
	 */
	static int[] keysInit() {
		int[] rv = new int[NUM_OF_KEYS];

		rv[1] = 'B' - 'A';
		rv[2] = 'C' - 'A';
		rv[3] = 'D' - 'A';
		rv[4] = 'E' - 'A';
		rv[5] = 'F' - 'A';
		rv[6] = 'G' - 'A';
		rv[7] = 7;
		rv[8] = 8;
		rv[9] = 9;
		rv[10] = 10;
		rv[11] = 11;

		return rv;

	}

	/**
	 * Each row lists semitone offsets from a chord root; adding a root and reducing by 12 gives
	 * pitch classes, e.g. root C = 3 with the first row gives 3, 7, 10, which are C, E and G here.
	 * The literal 9 in the dim7 row equals MAJOR_6TH.
	 */
	static int[][] chordMasksInit() {
		int[][] rv = { { ROOT, MAJOR_3RD, PERFECT_5TH }, // major
				{ ROOT, MINOR_3RD, PERFECT_5TH }, // minor
				{ ROOT, MAJOR_3RD, AUGMENTED_5TH }, // Aug
				{ ROOT, MINOR_3RD, AUGMENTED_4TH }, // dim
				{ ROOT, MINOR_3RD, AUGMENTED_4TH, 9 }, // dim7
				{ ROOT, MINOR_3RD, AUGMENTED_4TH, MINOR_7TH }, // halfDim7
				{ ROOT, MINOR_3RD, PERFECT_5TH, MINOR_7TH }, // min7
				{ ROOT, MAJOR_3RD, PERFECT_5TH, MINOR_7TH }, // 7
				{ ROOT, MAJOR_3RD, PERFECT_5TH, MAJOR_7TH }, // majMaj7
				{ ROOT, MAJOR_3RD, AUGMENTED_5TH, MINOR_7TH }, // Aug7
				{ ROOT, MAJOR_3RD, AUGMENTED_5TH, MAJOR_7TH }, // AugMaj7
				{ ROOT, PERFECT_4TH, PERFECT_5TH }, // sus4
				{ ROOT, MAJOR_2ND, PERFECT_5TH } // sus2
		};
		return rv;

	}

	/**
	 * As an interface field this table is static and built once, when the interface is
	 * initialized.
	 */
	static int[][] chordMasks = chordMasksInit();

	static int[] standardTuning = standardTuningInit();

	/**
	 * Index 0 is the lowest-pitched string. Index 1 is never assigned and keeps the default 0,
	 * which is the value of A, so with E = 7, D = 5, G = 10 and B = 2 the array is 7, 0, 5, 10, 2,
	 * 7.
	 */
	static int[] standardTuningInit() {
		int[] rv = new int[NUM_OF_STRINGS];
		rv[0] = E; // lowest pitch (6th)
		rv[2] = D;
		rv[3] = G;
		rv[4] = B;
		rv[5] = E; // highest pitch (1st)

		return rv;
	}

	// used for intervals
	int[][] interval_formulas = { {OCTAVE}, { MINOR_2ND, MAJOR_7TH },
			{ MAJOR_2ND, MINOR_7TH }, { MINOR_3RD, MAJOR_6TH },
			{ MAJOR_3RD, MINOR_6TH }, { PERFECT_4TH, PERFECT_5TH },
			{ AUGMENTED_4TH, AUGMENTED_4TH }, { PERFECT_5TH, PERFECT_4TH },
			{ MINOR_6TH, MAJOR_3RD }, { MAJOR_6TH, MINOR_3RD },
			{ MINOR_7TH, MAJOR_2ND }, { MAJOR_7TH, MINOR_2ND },
	};

	// steps in semitones between consecutive notes of each scale
	int[][] formulas = { { 2, 1, 2, 2, 1, 2, 2 }, // aeolian; minor
			{ 3, 2, 1, 1, 3, 2 }, // blues
			{ 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 }, // chromatic
			{ 2, 1, 2, 2, 2, 1, 2 }, // dorian
			{ 2, 2, 1, 2, 2, 2, 1 }, // major
			{ 1, 2, 2, 1, 2, 2, 2 }, // locrian
			{ 2, 2, 2, 1, 2, 2, 1 }, // Lydian
			{ 2, 2, 1, 2, 2, 1, 2 }, // mixolydian
			{ 2, 2, 3, 2, 3 }, // pentatonic_M
			{ 3, 2, 2, 3, 2 }, // pentatonic_m
			{ 1, 2, 2, 2, 1, 2, 2 } // phrygian
	};

	/**
	 * Implicitly static like the other array fields; indexed first by key constant, then by one of
	 * eight shapes per key, then by string.
	 */
	int[][][] chords = chordsInit();

	/**
	 * Builds eight six-entry shapes for each of the twelve keys; rows are stored by key constant,
	 * so the order of the assignments below, such as D_S after E, does not change the result. Fret
	 * values go up to 13, and the literal -1 is the same value as X.
	 */
	static int[][][] chordsInit() {
		// indices correspond to keys; each entry is a fret per string, -1 muted
		int[][][] rv = new int[NUM_OF_KEYS][][];

		// Each inner array holds one fret number per string, where 0 is an open string and -1 a
		// muted one.
		rv[A] = new int[][] { { -1, 0, 2, 2, 2, 0 }, { 5, 7, 7, 6, 5, 5 },
				{ -1, 0, 2, 2, 1, 0 }, { 5, 7, 7, 5, 5, 5 },
				{ -1, 0, 1, 2, 2, -1 }, { -1, -1, 7, 8, 10, 9 },
				{ -1, 0, 3, 2, 2, 1 }, { -1, 0, -1, 4, 4, 3 }

		};

		rv[A_S] = new int[][] { { -1, 1, 3, 3, 3, 1 }, { 6, 8, 8, 7, 6, 6 },
				{ -1, 1, 3, 3, 2, 1 }, { 6, 8, 8, 6, 6, 6 },
				{ -1, 1, 2, 3, 3, -1 }, { -1, -1, 8, 9, 11, 10 },
				{ -1, 1, -1, 3, 3, 2 }, { -1, -1, 4, 3, 3, 6 }

		};

		rv[B] = new int[][] { { -1, 2, 4, 4, 4, 2 }, { 7, 9, 9, 8, 7, 7 },
				{ -1, 2, 4, 4, 3, 2 }, { 7, 9, 9, 7, 7, 7 },
				{ -1, 2, -1, 4, 3, 1 }, { 7, -1, -1, 7, 6, 7 },
				{ 7, 6, 5, 4, 4, -1 }, { 7, -1, -1, 8, 8, 7 }

		};

		rv[C] = new int[][] { { -1, 3, 2, 0, 1, 0 }, { -1, 3, 5, 5, 5, 3 },
				{ -1, 3, 1, 0, 1, -1 }, { -1, 3, 5, 5, 4, 3 },
				{ -1, -1, 4, 5, 4, 2 }, { -1, 9, 10, 8, 7, -1 },
				{ -1, 3, 2, 1, 1, 0 }, { -1, -1, 10, 9, 9, 8 }

		};

		rv[C_S] = new int[][] { { -1, 4, 6, 6, 6, 4 }, { 9, 11, 11, 10, 9, 9 },
				{ -1, 4, 6, 6, 5, 4 }, { 9, 11, 11, 9, 9, 9 },
				{ -1, -1, 5, 6, 5, 3 }, { -1, 10, 11, 9, 8, -1 },
				{ -1, 4, 3, 2, 2, -1 }, { -1, -1, 11, 10, 10, 9 }

		};

		rv[D] = new int[][] { { -1, -1, 0, 2, 3, 2 }, { -1, 5, 7, 7, 7, 5 },
				{ -1, -1, 0, 2, 3, 1 }, { -1, 5, 7, 7, 6, 5 },
				{ -1, -1, 0, 1, 3, 1 }, { -1, -1, 6, 7, 6, 4 },
				{ -1, -1, 0, 3, 3, 2 }, { -1, -1, 12, 11, 11, 10 }

		};

		rv[E] = new int[][] { { 0, 2, 2, 1, 0, 0 }, { -1, 7, 9, 9, 9, 7 },
				{ 0, 2, 2, 0, 0, 0 }, { -1, 7, 9, 9, 8, 7 },
				{ 0, 1, 2, 0, -1, 3 }, { -1, 7, 8, 9, 7, -1 },
				{ -1, -1, 2, 5, 5, 4 }, { -1, 7, 6, 5, 5, -1 }

		};

		rv[D_S] = new int[][] { { -1, 6, 8, 8, 8, 6 }, { 11, 13, 13, 12, 11, 11 },
				{ -1, 6, 8, 8, 7, 6 }, { 11, 13, 13, 11, 11, 11 },
				{ 10, -1, -1, 10, 9, 10 }, { -1, -1, 7, 8, 7, 5 },
				{ -1, -1, 1, 4, 4, 3 }, { -1, -1, 13, 12, 12, 11 }

		};

		rv[F] = new int[][] { { -1, -1, 3, 2, 1, 1 }, { -1, 8, 10, 10, 10, 8 },
				{ -1, 8, 10, 10, 9, 8 }, { 1, 3, 3, 1, 1, 1 },
				{ 1, 2, 3, 4, -1, 4 }, { -1, -1, 3, 1, 0, 4 },
				{ -1, -1, 3, 2, 2, 1 }, { 9, -1, 11, 10, 10, -1 }

		};

		rv[F_S] = new int[][] { { -1, 9, 11, 11, 11, 9 }, { 2, 4, 4, 3, 2, 2 },
				{ -1, 9, 11, 11, 10, 9 }, { 2, 4, 4, 2, 2, 2 },
				{ 2, 3, 4, 5, -1, 5 }, { -1, -1, 4, 5, 7, 5 },
				{ -1, -1, 4, 3, 3, 2 }, { 10, -1, 12, 11, 11, -1 }

		};

		rv[G] = new int[][] { { 3, 2, 0, 0, 0, 3 }, { 3, 5, 5, 4, 3, 3 },
				{ -1, 10, 12, 12, 11, 10 }, { 3, 5, 5, 3, 3, 3 },
				{ 3, -1, 2, 3, 2, -1 }, { 3, 4, 5, 6, -1, 6 },
				{ 3, 2, 1, 0, 0, 3 }, { -1, 10, 9, 8, 8, -1 } };

		rv[G_S] = new int[][] { { -1, 11, 13, 13, 13, 11 }, { 4, 6, 6, 5, 4, 4 },
				{ -1, 11, 13, 13, 12, 11 }, { 4, 6, 6, 4, 4, 4 },
				{ 4, 2, 0, 1, 0, -1 }, { 4, 5, 6, 7, -1, 7 },
				{ 0, 3, 2, 1, 1, 0 }, { -1, 11, 10, 9, 9, -1 } };

		return rv;

	}

}
