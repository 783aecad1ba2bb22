package com.ur.polyscope.security.impl.cybersecurity.ui;

import java.awt.FontMetrics;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Class for truncating the SSH key if it is too long to be displayed.  This
 * is done to improve the look of the GUI in the case of really long public
 * keys that cannot be displayed in it's entirety.
 */
class SSHKeyCellRenderer extends DefaultTableCellRenderer {

    /**
     * Width in pixels that a rendered key may take, truncation text included.
     */
    private static final int MAX_CELL_WIDTH = 500;
    private static final String TRUNCATION_TEXT = "...";
    /**
     * Shared by every renderer and never cleared. Keys are the raw cell text, so each distinct key
     * is measured once. ConcurrentHashMap does not accept null keys.
     */
    private static final Map<String, String> TRUNCATED_TEXT_CACHE = new ConcurrentHashMap<>();

    private final FontMetrics fontMetrics;

    public SSHKeyCellRenderer() {
        super();
        // Metrics come from the font at construction time, and cached results reflect that font.
        fontMetrics = getFontMetrics(getFont());
    }

    @Override
    public void setText(String text) {
        super.setText(computeIfAbsent(text));
    }

    private String computeIfAbsent(String text) {
        String textToSet;
        if (TRUNCATED_TEXT_CACHE.containsKey(text)) {
            textToSet = TRUNCATED_TEXT_CACHE.get(text);
        } else {
            textToSet = SSHKeyUtils.truncateKeyIfNecessary(text, fontMetrics, TRUNCATION_TEXT, MAX_CELL_WIDTH);
            TRUNCATED_TEXT_CACHE.put(text, textToSet);
        }
        return textToSet;
    }
}
