package com.qualara.vis.graphboard.template;

import com.qualara.commoncode.fieldchooser.util.FieldFilter;
import com.qualara.vis.graphboard.zone.model.ZoneVariable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Pieces the template chooser's panels share: labels, sizes and the filters that offer a slot
 * the variables of the kind it takes.
 */
final class TemplateHelper {
  private TemplateHelper() {
  }

  /**
   * An empty panel placed by the given constraints, so it takes up whatever room they give it.
   */
  static void addFiller(JPanel panel, GridBagLayout layout, GridBagConstraints constraints) {
    JPanel filler = new JPanel();
    layout.setConstraints(filler, constraints);
    panel.add(filler);
  }

  /**
   * @param tooltip the tool tip, or null for none
   */
  static JLabel makeLabelPanel(String text, String tooltip) {
    JLabel label = new JLabel(text);
    label.setToolTipText(tooltip);
    return label;
  }

  static void limitWidth(JComponent component, int width) {
    Dimension preferred = component.getPreferredSize();
    // Only ever narrows and keeps the height. A preferred width of 300 limited to 200 gives 200;
    // limited to 400 it stays 300.
    component.setPreferredSize(new Dimension(Math.min(width, preferred.width), preferred.height));
  }

  /**
   * Gives the label the mnemonic the bundle names under the key (else the default) and points it
   * at the component.
   */
  static void setMnemonicOnLabelForComponent(JLabel label, JComponent component, String key, char defaultMnemonic, Locale locale) {
    char mnemonic = defaultMnemonic;
    try {
      String text = TemplateInternationalization.getLocalizedString(key);
      // An empty localized text keeps the default, and only its first character becomes the
      // mnemonic.
      if (text.length() > 0)
        mnemonic = text.charAt(0);
    }
    catch (MissingResourceException e) {
      // the default stays
    }
    label.setDisplayedMnemonic(mnemonic);
    label.setLabelFor(component);
  }

  /** offers continuous (interval and ratio) variables */
  static FieldFilter getContinousAndNonStatisticFieldFilter() {
    return new FieldFilter() {
      public boolean accept(Object field) {
        // Only ZoneVariable fields pass this filter or the other two; any other field is refused.
        return field instanceof ZoneVariable && !((ZoneVariable) field).isCategorical();
      }
    };
  }

  /** offers categorical (nominal and ordinal) variables */
  static FieldFilter getCategoricalFieldFilter() {
    return new FieldFilter() {
      public boolean accept(Object field) {
        return field instanceof ZoneVariable && ((ZoneVariable) field).isCategorical();
      }
    };
  }

  /** offers every variable of the data */
  static FieldFilter getNonStatisticFieldFilter() {
    return new FieldFilter() {
      public boolean accept(Object field) {
        return field instanceof ZoneVariable;
      }
    };
  }
}
