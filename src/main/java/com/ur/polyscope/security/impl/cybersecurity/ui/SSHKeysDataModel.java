/*
 * Table model that shows SSH keys as rows of label, key type and key, with headers from
 * TextResource. setSshKeys replaces the whole backing array in one step and fires a full
 * data-changed event, and the getters read straight from that array.
 */
package com.ur.polyscope.security.impl.cybersecurity.ui;

import com.ur.polyscope.security.impl.cybersecurity.ui.SSHKeyUtils.SSHKey;
import com.ur.polyscope.security.internal.TextResource;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The table model used by the secure shell settings panel's JTable.
 */
class SSHKeysDataModel extends AbstractTableModel {

    /**
     * These indexes address both each row and headers, and the constructor lists the headers in
     * this same order.
     */
    public static final int LABEL_COLUMN = 0;
    public static final int KEY_TYPE_COLUMN = 1;
    public static final int KEY_COLUMN = 2;

    private final String[] headers;
    private Object[][] data;

    public SSHKeysDataModel(TextResource textResource) {
        // Starts empty, so the table has zero rows until setSshKeys is called.
        data = new Object[][]{};
        headers = new String[]{textResource.label(), textResource.keyType(), textResource.key()};
    }

    public void setSshKeys(List<SSHKey> sshKeys) {
        this.data = toDataArray(sshKeys);
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return data.length;
    }

    @Override
    public int getColumnCount() {
        return headers.length;
    }

    @Override
    public String getColumnName(int column) {
        return headers[column];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return data[rowIndex][columnIndex];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column holds text. Any index outside 0-2 throws IllegalStateException.
        switch (columnIndex) {
            case LABEL_COLUMN:
            case KEY_TYPE_COLUMN:
            case KEY_COLUMN:
                return String.class;
            default:
                throw new IllegalStateException("No such column " + columnIndex);
        }
    }

    private Object[][] toDataArray(List<SSHKey> sshKeys) {
        final Object[][] result = new Object[sshKeys.size()][getColumnCount()];

        for (int i = 0; i < sshKeys.size(); i++) {
            final Object[] row = result[i];
            final SSHKey sshKey = sshKeys.get(i);

            // The key's comment is used as the label, and it is the empty string when createSSHKey
            // found no comment.
            row[LABEL_COLUMN] = sshKey.getComment();
            row[KEY_TYPE_COLUMN] = sshKey.getKeyType().getName();
            row[KEY_COLUMN] = sshKey.getKey();
        }

        return result;
    }
}
