/*
 * Part of the replacement for the app's backend, used by tests and local runs (not shipped with the app).
 * Pana arithmetic: a pana is three digits written in rising order with 0 ranked after 9 ("120", "100",
 * "000"), the same form and order as the option lists of the app's bid screen.
 */
package bidserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class Panas {
    static final String SINGLE = "Single Pana";
    static final String DOUBLE = "Double Pana";
    static final String TRIPLE = "Triple Pana";

    /** All 220 panas, in the app's order (plain string order of the canonical form). */
    static final List<String> ALL;

    static {
        List<String> all = new ArrayList<>();
        for (int a = 1; a <= 10; a++) {
            for (int b = a; b <= 10; b++) {
                for (int c = b; c <= 10; c++) {
                    all.add("" + digit(a) + digit(b) + digit(c));
                }
            }
        }
        Collections.sort(all);
        ALL = Collections.unmodifiableList(all);
    }

    private Panas() {
    }

    private static char digit(int rank) {
        return (char) ('0' + rank % 10);
    }

    private static int rank(char c) {
        return c == '0' ? 10 : c - '0';
    }

    /** The canonical form of three digits in any order, or null when s is not three digits. */
    static String canonical(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        if (!s.matches("[0-9]{3}")) {
            return null;
        }
        char[] c = s.toCharArray();
        for (int i = 0; i < 3; i++) {
            for (int j = i + 1; j < 3; j++) {
                if (rank(c[j]) < rank(c[i])) {
                    char t = c[i];
                    c[i] = c[j];
                    c[j] = t;
                }
            }
        }
        return new String(c);
    }

    /** SINGLE (three different digits), DOUBLE (exactly two alike) or TRIPLE (all alike); null if not a pana. */
    static String family(String pana) {
        String p = canonical(pana);
        if (p == null) {
            return null;
        }
        boolean ab = p.charAt(0) == p.charAt(1);
        boolean bc = p.charAt(1) == p.charAt(2);
        if (ab && bc) {
            return TRIPLE;
        }
        return ab || bc ? DOUBLE : SINGLE;
    }

    /** The digit of a pana: the sum of its digits modulo 10. */
    static String digitOf(String pana) {
        int sum = 0;
        for (char c : pana.toCharArray()) {
            sum += c - '0';
        }
        return String.valueOf(sum % 10);
    }

    /** Every pana of the family whose digits all occur in the typed text, in the app's order. */
    static List<String> expand(String typed, String family) {
        List<String> out = new ArrayList<>();
        String digits = typed == null ? "" : typed.replaceAll("[^0-9]", "");
        for (String p : ALL) {
            if (!family.equals(family(p))) {
                continue;
            }
            boolean all = true;
            for (char c : p.toCharArray()) {
                all &= digits.indexOf(c) >= 0;
            }
            if (all) {
                out.add(p);
            }
        }
        return out;
    }
}
