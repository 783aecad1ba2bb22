/*
 * Draws the services table's header cells as bold, left-aligned text with a 1-pixel bottom line in
 * the between-card colour and 5 pixels of left padding.
 */
package com.ur.polyscope.security.impl.cybersecurity.ui;

import com.ur.swing.g5.G5LookAndFeel;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Custom renderer for the headers of the services table.
 */
class ServicesTableHeaderRenderer extends DefaultTableCellRenderer {
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The superclass returns this renderer as a label, so the alignment set in handleText
		// applies to the returned cell.
		JLabel cell = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		handleText(cell);
		cell.setBorder(new CompoundBorder(createBottomBorder(), new EmptyBorder(0, 5, 0, 0)));
		return cell;
	}

	private void handleText(JLabel cell) {
		setHorizontalAlignment(LEFT);
		setHorizontalTextPosition(LEFT);
		setVerticalTextPosition(SwingConstants.CENTER);
		Font font = cell.getFont();
		// Combining the current style with BOLD keeps any italic style while adding bold.
		cell.setFont(font.deriveFont(font.getStyle() | Font.BOLD));
	}

	private MatteBorder createBottomBorder() {
		return BorderFactory.createMatteBorder(0, 0, 1, 0, G5LookAndFeel.BETWEEN_CARD_COLOR);
	}
}
