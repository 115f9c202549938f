package com.qualara.pes.ui.component;

import com.qualara.pes.ui.model.FileObjectVersionsTableModel;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.RepositoryFileVersion;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 * Table of the versions of a file (version, label, size, creation date and author) in which one
 * or several versions are chosen.
 */
@SuppressWarnings("serial")
public class FileVersionsPanel extends JPanel {
	private final boolean editable;

	private final JTable table = new JTable();

	private FileObjectVersionsTableModel model;

	/**
	 * @param multiSelect whether several versions may be chosen
	 * @param editable whether labels may be edited in the table
	 * @param title the text above the table; null for the usual one
	 */
	public FileVersionsPanel(boolean multiSelect, boolean editable, String title) {
		super(new BorderLayout(0, 5));
		this.editable = editable;
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		table.setSelectionMode(multiSelect ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
				: ListSelectionModel.SINGLE_SELECTION);
		// Setting an empty list here means model is never null, so the other methods work before
		// the first real list arrives.
		setFileVersionList(new ArrayList());
		JLabel label = new JLabel(title != null ? title : UILocale.getLabel("FileVersionsPanel.TableLabel"));
		label.setLabelFor(table);
		add(label, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public void addVersionSelectListener(ListSelectionListener listener) {
		table.getSelectionModel().addListSelectionListener(listener);
	}

	/**
	 * @param versions the RepositoryFileVersions to list
	 */
	public void setFileVersionList(List versions) {
		// A new model clears the selection. Listeners stay attached, because they sit on the
		// table's selection model, which is kept.
		model = new FileObjectVersionsTableModel(versions, editable);
		table.setModel(model);
	}

	public void selectFileVersion(RepositoryFileVersion version) {
		for (int row = 0; row < model.getRowCount(); row++) {
			// Matches by URI. A null version selects nothing. Each match replaces the selection,
			// so in multi-select mode earlier picks are dropped and the last matching row wins.
			if (version != null && model.getFileVersionAt(row).toURI().equals(version.toURI())) {
				table.getSelectionModel().setSelectionInterval(row, row);
			}
		}
	}

	public int getSelectedFileVersionCount() {
		return table.getSelectedRowCount();
	}

	/** The first chosen version, or null. */
	public RepositoryFileVersion getSelectedFileVersion() {
		// View rows are used directly as model rows; this holds while the table has no sorter.
		int row = table.getSelectedRow();
		return row < 0 ? null : model.getFileVersionAt(row);
	}

	public List getSelectedFileVersions() {
		List versions = new ArrayList();
		// getSelectedRows lists rows in ascending order, so versions come back in table order
		// rather than click order.
		for (int row : table.getSelectedRows()) {
			versions.add(model.getFileVersionAt(row));
		}
		return versions;
	}
}
