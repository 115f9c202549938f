/*
 * Checks report prompting on a model that salesModel builds from four variable groups and a data
 * set that points at sales.csv. The dialog test drives PromptDialog on the event thread, picks
 * combo values, clicks OK, then reads the chosen values from the model's ReportPromptParameters.
 * The other two tests call the model's Variable objects directly. Each test builds a fresh model,
 * so values set in one test never reach another.
 */
package com.qualara.pes.ui.dialog.prompt;

import static com.qualara.SwingDialogs.all;
import static com.qualara.SwingDialogs.onEdt;
import static com.qualara.SwingDialogs.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualara.pes.util.ReportPromptParameters;
import com.qualara.reporting.ws.DelimitedFileReporting;
import com.qualara.reporting.ws.schema.DataSet;
import com.qualara.reporting.ws.schema.DataSource;
import com.qualara.reporting.ws.schema.PromptProperties;
import com.qualara.reporting.ws.schema.ReportMetadata;
import com.qualara.reporting.ws.schema.ReportVariable;
import com.qualara.reporting.ws.schema.ValueDescription;
import com.qualara.reporting.ws.schema.VariableGroupType;
import com.qualara.reporting.ws.schema.VariableName;

import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * The report prompt screen on a small sales report whose prompt values the reporting stand-in
 * reads from sales.csv: region, then city cascading from it, product, layout and totals.
 */
public class PromptTest {

	/**
	 * A non-null defaultValue becomes a one-element default array with a null description, and an
	 * empty values list is passed on as null rather than an empty array, so only layout carries
	 * fixed choices.
	 */
	private static ReportVariable variable(String name, String dataType, String promptType,
			String valueType, Boolean nullCapable, String defaultValue, ValueDescription... values) {
		ValueDescription[] defaults = defaultValue == null ? null
				: new ValueDescription[] { new ValueDescription(defaultValue, null) };
		PromptProperties properties = new PromptProperties(null, null, promptType, valueType,
				true, nullCapable, Boolean.TRUE, null, defaults);
		return new ReportVariable(new VariableName(name), dataType, properties,
				values.length == 0 ? null : values);
	}

	/**
	 * Needs sales.csv as a plain file beside this class on the class path, because new File(URI)
	 * throws IllegalArgumentException when the resource URI is not a file URI, as inside a jar.
	 */
	private PromptModel salesModel() throws Exception {
		String file = new File(getClass().getResource("sales.csv").toURI()).getPath();
		// The order here fixes the indexes used by variableOf and the order of the combo boxes in
		// the dialog. Region and city share group 0, with city cascading from region. The tests
		// expect region, city and product to be required and layout to allow no value, with
		// defaults of "table" for layout and "true" for totals.
		VariableGroupType[] groups = {
			new VariableGroupType("place", new ReportVariable[] {
				variable("region", "VARIABLE_LENGTH_STRING", "LIST_PROMPT", "dynamic", false, null),
				variable("city", "VARIABLE_LENGTH_STRING", "LIST_PROMPT", "cascading", false, null) }),
			new VariableGroupType("product", new ReportVariable[] {
				variable("product", "VARIABLE_LENGTH_STRING", "SINGLE_PROMPT", "dynamic", null, null) }),
			new VariableGroupType("layout", new ReportVariable[] {
				variable("layout", "VARIABLE_LENGTH_STRING", "RADIO_PROMPT", "static", true, "table",
						new ValueDescription("chart", "Chart"), new ValueDescription("table", "Table")) }),
			new VariableGroupType("totals", new ReportVariable[] {
				variable("totals", "BOOLEAN", "BOOLEAN_PROMPT", "static", true, "true") }) };
		// The CSV path reaches the model only through this data set named sales, and the same
		// groups array goes both to DelimitedFileReporting and to PromptModel.
		ReportMetadata metadata = new ReportMetadata(new DataSet[] {
				new DataSet("sales", new DataSource(file, false)) });
		return new PromptModel(new DelimitedFileReporting(groups), "sales", null,
				"repository:///reports/sales", metadata, groups);
	}

	/**
	 * Indexes follow the groups array in salesModel: (0,0) region, (0,1) city, (1,0) product,
	 * (2,0) layout, (3,0) totals.
	 */
	private static Variable variableOf(PromptModel model, int group, int index) {
		return model.getGroups().get(group).getVariables().get(index);
	}

	/**
	 * Keeps only the value of each description, so assertions ignore display text. A null array
	 * would throw NullPointerException, which is why an unset cascading list is checked with
	 * assertNull instead.
	 */
	private static String[] values(ValueDescription[] descriptions) {
		String[] values = new String[descriptions.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = descriptions[i].getValue();
		}
		return values;
	}

	@Test
	public void dialogOffersTheFileValuesCascadesAndGivesTheChosenValues() throws Exception {
		final PromptModel model = salesModel();
		// The dialog is built on the event thread through onEdt, and setVisible is queued with
		// invokeLater so the test thread goes on to waitUntil rather than waiting inside the show
		// call.
		final PromptDialog dialog = onEdt(() -> new PromptDialog(null, "Prompts", model, null));
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		waitUntil(dialog::isShowing);
		try {
			@SuppressWarnings("rawtypes")
			final List<JComboBox> combos = all(dialog.getContentPane(), JComboBox.class);
			final JButton ok = okButton(dialog);
			SwingUtilities.invokeAndWait(() -> {
				// Before any choice the city list is empty, the second radio button (table, the
				// default) and the totals check box are selected, and OK is disabled while
				// required prompts are empty.
				assertArrayEquals(new Object[] { "North", "South" }, items(combos.get(0)));
				assertArrayEquals(new Object[0], items(combos.get(1)));
				assertArrayEquals(new Object[] { "Tea", "Coffee", "Juice" }, items(combos.get(2)));
				assertTrue(all(dialog.getContentPane(), JRadioButton.class).get(1).isSelected());
				assertTrue(all(dialog.getContentPane(), JCheckBox.class).get(0).isSelected());
				assertFalse(ok.isEnabled());

				combos.get(0).setSelectedItem("North");
				assertArrayEquals(new Object[] { "Oslo", "Bergen" }, items(combos.get(1)));
				combos.get(1).setSelectedItem("Oslo");
				assertFalse("product is required and still empty", ok.isEnabled());
				combos.get(2).setSelectedItem("Tea");
				assertTrue(ok.isEnabled());
				// The click runs on the event thread, which closes the dialog. The test thread
				// then waits outside invokeAndWait for the dialog to stop showing.
				ok.doClick();
			});
			waitUntil(() -> !dialog.isShowing());
		}
		finally {
			SwingUtilities.invokeAndWait(dialog::dispose);
		}

		assertTrue(dialog.completed());
		ReportPromptParameters parameters = model.getReportPromptParameters();
		assertEquals("North", parameters.getValueForName("region"));
		assertEquals("Oslo", parameters.getValueForName("city"));
		assertEquals("Tea", parameters.getValueForName("product"));
		// Layout and totals were never touched in the dialog, so these values come from the
		// variables' defaults.
		assertEquals("table", parameters.getValueForName("layout"));
		assertEquals("true", parameters.getValueForName("totals"));
	}

	@Test
	public void requiredPromptsWithoutValueHoldBackOnlyUntilSet() throws Exception {
		PromptModel model = salesModel();
		assertEquals("the default wins over the first listed value", "table",
				variableOf(model, 2, 0).getValue());
		assertFalse(model.okToProceed());
		variableOf(model, 0, 0).setValue("South");
		variableOf(model, 0, 1).setValue("Rome");
		variableOf(model, 1, 0).setValue("Juice");
		// Clearing layout keeps okToProceed true because layout was built with nullCapable true.
		// Clearing product at the next step makes it false again.
		variableOf(model, 2, 0).setValue(null);
		assertTrue("an optional prompt may stay empty", model.okToProceed());
		variableOf(model, 1, 0).setValue(null);
		assertFalse(model.okToProceed());
	}

	@Test
	public void cascadingPromptOffersOnlyValuesOfTheEarlierChoiceAndClearsOnChange() throws Exception {
		PromptModel model = salesModel();
		Variable region = variableOf(model, 0, 0);
		Variable city = variableOf(model, 0, 1);
		assertNull(city.getSelectionValues());

		region.setValue("South");
		assertArrayEquals(new String[] { "Rome", "Naples" }, values(city.getSelectionValues()));
		city.setValue("Naples");
		// Changing the region clears the chosen city and reloads the city choices for the new
		// region.
		region.setValue("North");
		assertNull(city.getValue());
		assertArrayEquals(new String[] { "Oslo", "Bergen" }, values(city.getSelectionValues()));
	}

	private static Object[] items(JComboBox<?> combo) {
		Object[] items = new Object[combo.getItemCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = combo.getItemAt(i);
		}
		return items;
	}

	/**
	 * Finds OK by the look and feel's OptionPane.okButtonText, so the match depends on the current
	 * default locale and look and feel. If no button has that text, an AssertionError fails the
	 * test.
	 */
	private static JButton okButton(JDialog dialog) {
		String text = UIManager.getString("OptionPane.okButtonText");
		for (JButton button : all(dialog.getContentPane(), JButton.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("no OK button");
	}
}
