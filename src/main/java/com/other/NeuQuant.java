/*
 * Learns a 256-colour palette from raw pixel bytes with a self-organising network of neurons, then
 * answers nearest-colour lookups against it. process runs a fixed order: learn pulls neurons
 * towards sampled pixels in a fixed-point scale of byte << 4, unbiasnet shifts them back to bytes
 * and stamps each with its palette index, inxbuild sorts them by green and fills netindex, and
 * colorMap writes the palette in index order. map reads the sorted network and netindex, so it
 * gives meaningful answers only after process. network, freq, bias and radpower are mutable state
 * shared by all the methods of one instance.
 */
package com.other;

/**
 * NeuQuant neural-net colour quantisation (Anthony Dekker, 1994): learns a palette of 256
 * colours from a picture given as b, g, r bytes. samplefac 1 looks at every pixel (best
 * quality), 30 at every 30th (fastest). Used by AnimatedGifEncoder.
 */
class NeuQuant {

    static final int netsize = 256; // number of colours used

    // four primes near 500 - assume no image has a length so large that it is divisible by all four
    static final int prime1 = 499;
    static final int prime2 = 491;
    static final int prime3 = 487;
    static final int prime4 = 503;
    /**
     * Pictures shorter than 3 * 503 = 1509 bytes are read pixel by pixel in order; see learn.
     */
    static final int minpicturebytes = (3 * prime4); // minimum size for input image

    static final int maxnetpos = (netsize - 1);
    static final int netbiasshift = 4; // bias for colour values
    static final int ncycles = 100; // no. of learning cycles

    // defs for freq and bias
    static final int intbiasshift = 16; // bias for fractions
    /**
     * Fixed-point scale for freq and bias, where 1.0 is 65536; beta works out to 64 and betagamma
     * to 65536, the amounts contest adds to the winner's freq and takes from its bias.
     */
    static final int intbias = (1 << intbiasshift);
    static final int gammashift = 10; // gamma = 1024
    static final int gamma = (1 << gammashift);
    static final int betashift = 10;
    static final int beta = (intbias >> betashift); // beta = 1/1024
    static final int betagamma = (intbias << (gammashift - betashift));

    // defs for decreasing radius factor
    static final int initrad = (netsize >> 3); // for 256 cols, radius starts
    static final int radiusbiasshift = 6; // at 32.0 biased by 6 bits
    static final int radiusbias = (1 << radiusbiasshift);
    /**
     * initradius is 32 * 64 = 2048; learn shifts it right by 6 to get the neighbourhood radius in
     * neurons.
     */
    static final int initradius = (initrad * radiusbias); // and decreases by a
    static final int radiusdec = 30; // factor of 1/30 each cycle

    // defs for decreasing alpha factor
    static final int alphabiasshift = 10; // alpha starts at 1.0
    static final int initalpha = (1 << alphabiasshift);

    /**
     * Set by learn from samplefac: 30 for samplefac 1, 33 for samplefac 10; each decay step takes
     * alpha / alphadec off alpha.
     */
    int alphadec; // biased by 10 bits

    // radbias and alpharadbias used for radpower calculation
    static final int radbiasshift = 8;
    static final int radbias = (1 << radbiasshift);
    static final int alpharadbshift = (alphabiasshift + radbiasshift);
    /**
     * alpharadbias is 1 << 18 = 262144; alterneigh divides by it because radpower holds alpha
     * (scale 1024) times a falloff of at most 256.
     */
    static final int alpharadbias = (1 << alpharadbshift);

    byte[] thepicture; // the input image itself
    int lengthcount; // lengthcount = H*W*3
    int samplefac; // sampling factor 1..30

    /**
     * Each row holds b, g, r in the learning scale (byte << 4) and, from unbiasnet on, its palette
     * index in slot 3; inxbuild reorders rows, but each index moves with its row.
     */
    int[][] network; // the network itself - [netsize][4]
    /**
     * After inxbuild, netindex[g] is the row in the green-sorted network from which map starts its
     * search.
     */
    int[] netindex = new int[256]; // for network lookup - really 256
    /**
     * freq tracks how often a neuron is the plain nearest; bias grows for neurons that seldom are,
     * so contest lets them win later.
     */
    int[] bias = new int[netsize]; // bias and freq arrays for learning
    int[] freq = new int[netsize];
    /**
     * radpower[m] is the learning factor for a neighbour m rows from the winner; learn refills it
     * whenever alpha or the radius changes.
     */
    int[] radpower = new int[initrad]; // radpower for precomputation

    NeuQuant(byte[] thepic, int len, int sample) {
        int i;
        int[] p;
        thepicture = thepic;
        lengthcount = len;
        samplefac = sample;
        network = new int[netsize][];
        for (i = 0; i < netsize; i++) {
            network[i] = new int[4];
            p = network[i];
            // (i << 12) / 256 is i * 16, so neuron i starts on the grey line at grey level i in
            // the learning scale; e.g. neuron 100 starts at 1600 for b, g and r.
            p[0] = p[1] = p[2] = (i << (netbiasshift + 8)) / netsize;
            // Each neuron starts with an equal share of 65536 / 256 = 256.
            freq[i] = intbias / netsize; // 1/netsize
            bias[i] = 0;
        }
    }

    /**
     * The palette as b, g, r triples, in palette index order.
     */
    byte[] colorMap() {
        byte[] map = new byte[3 * netsize];
        int[] index = new int[netsize];
        for (int i = 0; i < netsize; i++) {
            // Inverts the palette index that unbiasnet stored in slot 3, so the output follows
            // palette order rather than the green order inxbuild leaves; without unbiasnet every
            // slot 3 is still 0.
            index[network[i][3]] = i;
        }
        int k = 0;
        for (int i = 0; i < netsize; i++) {
            int j = index[i];
            map[k++] = (byte) (network[j][0]);
            map[k++] = (byte) (network[j][1]);
            map[k++] = (byte) (network[j][2]);
        }
        return map;
    }

    /**
     * Insertion sort of the network by green, and building of netindex[0..255].
     */
    void inxbuild() {
        int i, j, smallpos, smallval;
        int[] p;
        int[] q;
        int previouscol, startpos;

        previouscol = 0;
        startpos = 0;
        // Each pass finds the row with the smallest green among rows i..255 and swaps it into row
        // i, copying all four slots so the palette index stays with its colour.
        for (i = 0; i < netsize; i++) {
            p = network[i];
            smallpos = i;
            smallval = p[1]; // index on g
            // find smallest in i..netsize-1
            for (j = i + 1; j < netsize; j++) {
                q = network[j];
                if (q[1] < smallval) { // index on g
                    smallpos = j;
                    smallval = q[1]; // index on g
                }
            }
            q = network[smallpos];
            // swap p (i) and q (smallpos) entries
            if (i != smallpos) {
                j = q[0];
                q[0] = p[0];
                p[0] = j;
                j = q[1];
                q[1] = p[1];
                p[1] = j;
                j = q[2];
                q[2] = p[2];
                p[2] = j;
                j = q[3];
                q[3] = p[3];
                p[3] = j;
            }
            // smallval entry is now in position i
            if (smallval != previouscol) {
                netindex[previouscol] = (startpos + i) >> 1;
                for (j = previouscol + 1; j < smallval; j++) {
                    netindex[j] = i;
                }
                previouscol = smallval;
                startpos = i;
            }
        }
        // The last run gets the midpoint between its start and row 255; greens above the largest
        // one present point at row 255.
        netindex[previouscol] = (startpos + maxnetpos) >> 1;
        for (j = previouscol + 1; j < 256; j++) {
            netindex[j] = maxnetpos; // really 256
        }
    }

    /**
     * The main learning loop.
     */
    void learn() {
        int i, j, b, g, r;
        int radius, rad, alpha, step, delta, samplepixels;
        byte[] p;
        int pix, lim;

        // Below 1509 bytes the prime stride is not used; every pixel is read in order.
        if (lengthcount < minpicturebytes) {
            samplefac = 1;
        }
        alphadec = 30 + ((samplefac - 1) / 3);
        p = thepicture;
        pix = 0;
        lim = lengthcount;
        // Example: a 100x100 picture is 30000 bytes; with samplefac 10 that is 1000 samples and
        // delta 10, so alpha and radius shrink after every 10 samples, 100 times in all.
        samplepixels = lengthcount / (3 * samplefac);
        delta = samplepixels / ncycles;
        alpha = initalpha;
        radius = initradius;

        // rad starts at 2048 >> 6 = 32; a radius of 1 or less moves no neighbours.
        rad = radius >> radiusbiasshift;
        if (rad <= 1) {
            rad = 0;
        }
        for (i = 0; i < rad; i++) {
            // With alpha 1024, distance 1 gives 1024 * 255 and the factor falls towards 0 at the
            // edge of the radius.
            radpower[i] = alpha * (((rad * rad - i * i) * radbias) / (rad * rad));
        }

        if (lengthcount < minpicturebytes) {
            step = 3;
        } else if ((lengthcount % prime1) != 0) {
            step = 3 * prime1;
        } else {
            if ((lengthcount % prime2) != 0) {
                step = 3 * prime2;
            } else {
                if ((lengthcount % prime3) != 0) {
                    step = 3 * prime3;
                } else {
                    step = 3 * prime4;
                }
            }
        }

        i = 0;
        while (i < samplepixels) {
            b = (p[pix + 0] & 0xff) << netbiasshift;
            g = (p[pix + 1] & 0xff) << netbiasshift;
            r = (p[pix + 2] & 0xff) << netbiasshift;
            // contest returns the neuron to train, which can be a seldom-winning neuron favoured
            // by its bias rather than the strictly nearest one.
            j = contest(b, g, r);

            altersingle(alpha, j, b, g, r);
            if (rad != 0) {
                alterneigh(rad, j, b, g, r); // alter neighbours
            }

            pix += step;
            if (pix >= lim) {
                // Wraps past the end; the overshoot carries into the next pass, so that pass reads
                // at different offsets.
                pix -= lengthcount;
            }

            i++;
            // With fewer than 100 samples delta is 0, which would divide by zero below; 1 makes
            // alpha and radius decay after every sample.
            if (delta == 0) {
                delta = 1;
            }
            if (i % delta == 0) {
                // alpha loses 1/alphadec of itself and radius 1/30 per step, and radpower is
                // rebuilt from the new values.
                alpha -= alpha / alphadec;
                radius -= radius / radiusdec;
                rad = radius >> radiusbiasshift;
                if (rad <= 1) {
                    rad = 0;
                }
                for (j = 0; j < rad; j++) {
                    radpower[j] = alpha * (((rad * rad - j * j) * radbias) / (rad * rad));
                }
            }
        }
    }

    /**
     * Palette index of the colour nearest to b, g, r (each 0..255).
     */
    int map(int b, int g, int r) {
        int i, j, dist, a, bestd;
        int[] p;
        int best;

        // No Manhattan distance between byte colours exceeds 3 * 255 = 765, so the first row
        // examined always becomes the best.
        bestd = 1000; // biggest possible dist is 256*3
        best = -1;
        // g must be 0..255 to index netindex, and netindex comes from inxbuild, so process must
        // have run.
        i = netindex[g]; // index on g
        j = i - 1; // start at netindex[g] and work outwards

        while ((i < netsize) || (j >= 0)) {
            if (i < netsize) {
                p = network[i];
                dist = p[1] - g; // inx key
                // Rows are sorted by green, so once the green difference alone reaches bestd no
                // later row on this side can be closer, and this side stops.
                if (dist >= bestd) {
                    i = netsize; // stop iter
                } else {
                    i++;
                    if (dist < 0) {
                        dist = -dist;
                    }
                    a = p[0] - b;
                    if (a < 0) {
                        a = -a;
                    }
                    dist += a;
                    // Red is only added while green plus blue is still below bestd.
                    if (dist < bestd) {
                        a = p[2] - r;
                        if (a < 0) {
                            a = -a;
                        }
                        dist += a;
                        if (dist < bestd) {
                            bestd = dist;
                            // The stored palette index is kept, not the row position.
                            best = p[3];
                        }
                    }
                }
            }
            if (j >= 0) {
                p = network[j];
                dist = g - p[1]; // inx key - reverse dif
                if (dist >= bestd) {
                    j = -1; // stop iter
                } else {
                    j--;
                    if (dist < 0) {
                        dist = -dist;
                    }
                    a = p[0] - b;
                    if (a < 0) {
                        a = -a;
                    }
                    dist += a;
                    if (dist < bestd) {
                        a = p[2] - r;
                        if (a < 0) {
                            a = -a;
                        }
                        dist += a;
                        if (dist < bestd) {
                            bestd = dist;
                            best = p[3];
                        }
                    }
                }
            }
        }
        // With the strict less-than, the first row found wins a tie.
        return (best);
    }

    /**
     * Learns the palette and returns it (see colorMap).
     */
    byte[] process() {
        learn();
        unbiasnet();
        inxbuild();
        return colorMap();
    }

    /**
     * Unbias the network to give byte values 0..255 and record the position i to prepare for sort.
     */
    void unbiasnet() {
        for (int i = 0; i < netsize; i++) {
            // Undoes the << 4 learning scale, giving bytes.
            network[i][0] >>= netbiasshift;
            network[i][1] >>= netbiasshift;
            network[i][2] >>= netbiasshift;
            network[i][3] = i; // record colour no
        }
    }

    /**
     * Move adjacent neurons by precomputed alpha*(1-((i-j)^2/[r]^2)) in radpower[|i-j|].
     */
    void alterneigh(int rad, int i, int b, int g, int r) {
        int j, k, lo, hi, a, m;
        int[] p;

        // lo and hi are exclusive bounds clamped to -1 and 256, so k stays at or above 0 and j at
        // or below 255.
        lo = i - rad;
        if (lo < -1) {
            lo = -1;
        }
        hi = i + rad;
        if (hi > netsize) {
            hi = netsize;
        }

        j = i + 1;
        k = i - 1;
        m = 1;
        while ((j < hi) || (k > lo)) {
            // m is the distance from neuron i, starting at 1, and rows on both sides at the same
            // distance use the same factor; radpower[0] is never read here.
            a = radpower[m++];
            if (j < hi) {
                p = network[j++];
                // Moves the neighbour by radpower[m] / 262144 of its difference; e.g. 261120 moves
                // it almost all the way onto the sample.
                p[0] -= (a * (p[0] - b)) / alpharadbias;
                p[1] -= (a * (p[1] - g)) / alpharadbias;
                p[2] -= (a * (p[2] - r)) / alpharadbias;
            }
            if (k > lo) {
                p = network[k--];
                p[0] -= (a * (p[0] - b)) / alpharadbias;
                p[1] -= (a * (p[1] - g)) / alpharadbias;
                p[2] -= (a * (p[2] - r)) / alpharadbias;
            }
        }
    }

    /**
     * Move neuron i towards biased (b,g,r) by factor alpha.
     */
    void altersingle(int alpha, int i, int b, int g, int r) {
        int[] n = network[i];
        // With alpha 1024 the neuron lands on the sample; as alpha decays, it moves a smaller
        // fraction of the way.
        n[0] -= (alpha * (n[0] - b)) / initalpha;
        n[1] -= (alpha * (n[1] - g)) / initalpha;
        n[2] -= (alpha * (n[2] - r)) / initalpha;
    }

    /**
     * Search for biased BGR values: finds the closest neuron (min dist) and updates freq, finds
     * the best neuron (min dist-bias) and returns its position.
     */
    int contest(int b, int g, int r) {
        int i, dist, a, biasdist, betafreq;
        int bestpos, bestbiaspos, bestd, bestbiasd;
        int[] n;

        // ~(1 << 31) is Integer.MAX_VALUE, so the first neuron beats both starting values.
        bestd = ~(1 << 31);
        bestbiasd = bestd;
        bestpos = -1;
        bestbiaspos = bestpos;

        for (i = 0; i < netsize; i++) {
            n = network[i];
            dist = n[0] - b;
            if (dist < 0) {
                dist = -dist;
            }
            a = n[1] - g;
            if (a < 0) {
                a = -a;
            }
            dist += a;
            a = n[2] - r;
            if (a < 0) {
                a = -a;
            }
            dist += a;
            if (dist < bestd) {
                bestd = dist;
                bestpos = i;
            }
            // bias is in the 1 << 16 scale; shifting by 12 brings it to the colour scale of 1 << 4
            // before it is taken off the distance.
            biasdist = dist - ((bias[i]) >> (intbiasshift - netbiasshift));
            if (biasdist < bestbiasd) {
                bestbiasd = biasdist;
                bestbiaspos = i;
            }
            // Every neuron's freq loses 1/1024, and its bias gains that amount times 1024, so
            // neurons that keep losing build up a lead.
            betafreq = (freq[i] >> betashift);
            freq[i] -= betafreq;
            bias[i] += (betafreq << gammashift);
        }
        // The plain nearest neuron gets the freq credit and the bias penalty, while the neuron
        // with the best biased distance is returned for training.
        freq[bestpos] += beta;
        bias[bestpos] -= betagamma;
        return (bestbiaspos);
    }
}
