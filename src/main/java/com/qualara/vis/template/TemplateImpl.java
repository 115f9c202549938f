/*
 * Turns a template XML document into visualization specifications. The constructor parses the XML
 * once under a lock on a shared serializer, copies the template element's schema attributes onto
 * the root, and reads the name, description, version, slot variables, aesthetics, summary types,
 * map statistics and image from it. It then rejects any template that contains data
 * specifications. Each makeSpecification call builds a new VisualizationSpecification from the
 * stored document, binds the caller's variables to slots, attaches unreferenced domains, runs the
 * template's actions and checks planes, and can add an automatic title. The decoded image is held
 * through a weak reference, and unique ids come from a static counter.
 */
package com.qualara.vis.template;

import com.qualara.vis.action.ActionHelper;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.action.dimension.PanelByVariableAction;
import com.qualara.vis.action.guide.AutoTitleAction;
import com.qualara.vis.exception.DataNotCategoricalException;
import com.qualara.vis.exception.DataNotNumericException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.exception.VisualizationIOException;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.SpecificationConverter;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.PositionSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.support.xml.LocalizedString;
import com.qualara.vis.util.Log;
import com.qualara.vis.util.StringToBytes;
import com.qualara.vis.util.XmlSerialization;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The implementation of Template
 */
final class TemplateImpl implements Template {
	/**
	 * Shared by every instance; parse and write both lock on it, so calls into the serializer from
	 * any template run one at a time.
	 */
	private static final XmlSerialization serialization = new XmlSerialization();
	/**
	 * Side length in pixels of the square placeholder image, and also the font size of its text.
	 */
	private static final int IMAGE_SIZE = 100;

	/**
	 * makeSpecification reads this again on every call, and write serializes it.
	 */
	private final Document document;
	private final String location;
	private String id;
	private LocalizedString  name;
	private LocalizedString  description;
    /**
     * Variables from the template element come first, then those passed to the constructor; the
     * lookups by id return the first match.
     */
    private TemplateVariableImpl[] vars;
    private SpecificationAction[] actions;
    private String codedImage;
    private  String[] aesthetics;
    /**
     * A weak reference lets the decoded image be collected; getImage decodes it again when that
     * happens.
     */
    private WeakReference<Image> imageRef = new WeakReference<Image>(null);
    /**
     * Stays null when the template element's summary attribute is empty.
     */
    private SummaryType[] summary;
    private String version;
    private MapStatistic mapStatistics[];

    /**
     * Creates a new template from the given parameters.
     * @param str the resource's InputStream
     * @param location the resource's location used in exceptions
     * @param name
     * @param description
     * @param codedImage
     * @param actions
     * @param version
     * @param vars
     * @throws com.qualara.vis.exception.VisualizationException if the string's xml was not valid
     */
    public TemplateImpl(InputStream str, String location, String name, String description,
    		String codedImage, SpecificationAction[] actions, String version, TemplateVariableImpl[] vars) throws VisualizationException {
    	// The lock is on the static serializer, so templates built on different threads do not
    	// parse at the same time.
    	synchronized(serialization) {
			this.document = serialization.parse(str);
		}
    	replaceSchemaAttributes();
    	// This must be set before buildTemplate runs, because its error message includes the
    	// location.
    	this.location =location;

        buildTemplate(name, description, actions, vars, codedImage, version, this.document);
        // This runs last because its exception message uses the name, which buildTemplate sets.
        checkForSources();
    }

    // Copies the schema attributes of the template element onto the document element
    private void replaceSchemaAttributes() {
    	Element docEl = (Element)document.getFirstChild();
		Element el = (Element)document.getElementsByTagName("template").item(0);
		// The template element's location, url and inst attributes become xsi:schemaLocation,
		// xmlns and xmlns:xsi on the root element.
		String schemaLocation = el.getAttribute("location");
		String xmlns = el.getAttribute("url");
		String xmlnsinst = el.getAttribute("inst");
		if (xmlns != null && schemaLocation != null && xmlnsinst != null) {
			docEl.setAttribute("xmlns", xmlns);
			docEl.setAttribute("xmlns:xsi", xmlnsinst);
			docEl.setAttribute("xsi:schemaLocation", schemaLocation);
		}
    }

    private void checkForSources() throws VisualizationException {
		// A separate specification is parsed here only to count its data specifications; any count
		// above zero rejects the template.
		VisualizationSpecification vz = new VisualizationSpecification(document);
		if (vz.getDataSpecifications().length > 0)
			throw new VisualizationTemplateException(name.toString(), "template contained DataSpecification. Templates may not contain DataSpecifications.");
	}

	private void buildTemplate(String name, String description,
			SpecificationAction[] actions, TemplateVariableImpl[] vars, String codedImage, String version, Document document) {
		NodeList tList = document.getElementsByTagName("template");
		if (tList.getLength() != 1)
			throw new IllegalStateException("Bad Template '" + name + " @ " + location
					+ " does not have exactly one template element");

		// Version precedence is the constructor argument, then the version attribute of the single
		// version element, then the root's version attribute when there are zero or several
		// version elements.
		NodeList nl = document.getElementsByTagName("version");
		this.version = version;
		if(version == null)
			if(nl.getLength() == 1){
				Element el = (Element)nl.item(0);
				this.version = el.getAttribute("version");
			} else{
				// Fall back to the version attribute of the document element
				this.version = document.getDocumentElement().getAttribute("version");
			}

		Element el = (Element) tList.item(0);
		String fileName = el.getAttribute("name");
		String newName;
		// An empty name attribute counts as absent; a non-null constructor name overrides it on
		// the next step.
		if (fileName == null || fileName.length() < 1) {
			newName = null;
		}

		else {
			newName = fileName;
		}

		newName = name == null ? newName : name;
		nl = document.getElementsByTagName("name");
		this.name = LocalizedString.getLocalizedString(nl, newName, el);
		// The description follows the same rule: the argument wins, otherwise the template
		// element's description attribute is used.
		String localDesc = description == null ?
				el.getAttribute("description") : description;
		nl = document.getElementsByTagName("description");
		this.description = LocalizedString.getLocalizedString(nl, localDesc, el);

        // The vars argument must not be null, since combine reads its length.
        this.vars = combine(ResourceTemplateFactory.makeVars(el), vars);
        this.aesthetics = makeAesthetics(el);
        this.actions = actions;
        // Example: the first template ever built with name "Bar" gets the id "Bar_1".
        this.id = getNextID(this.name.toString());
        mapStatistics = MapStatistic.extractMapStatistics(document);

        // A null codedImage means the image is read from the template element instead.
        if(codedImage == null)
        	this.codedImage = ResourceTemplateFactory.extractImage(el);
        else
        	this.codedImage = codedImage;

        String summ = el.getAttribute("summary");
        if(summ.length() > 0){
        	// Example: "mean; median" is split on semicolons and each token is trimmed, giving two
        	// SummaryType.get lookups; text without a semicolon becomes a one-element array of the
        	// untrimmed attribute.
        	if(summ.indexOf(";") > 0){
        		StringTokenizer tokens = new StringTokenizer(summ, ";");
        		summary = new SummaryType[tokens.countTokens()];
        		int i = 0;
        		while(tokens.hasMoreTokens())
        			summary[i++] = SummaryType.get(tokens.nextToken().trim());
        	}else{
        		summary = new SummaryType[1];
				summary[0] = SummaryType.get(summ);
        	}
        } else
        	summary = null;
	}

    public MapStatistic[] getMapStatistics(){
    	return mapStatistics;
    }

	@SuppressWarnings("unchecked")
	private String[] makeAesthetics(Element el) {
		// A raw list is used here, which is why unchecked warnings are suppressed.
		List aestheticList = new ArrayList();
		// The parameter el is reused inside the loop, but the node list has already been taken
		// from the template element. Example: the text "point size; line" yields "point_size" and
		// "line".
		NodeList nl = el.getElementsByTagName("aesthetics");
		for (int i=0; i<nl.getLength(); i++) {
			el = (Element) nl.item(i);
			StringTokenizer tokens = new StringTokenizer(el.getTextContent(), ";");
			while(tokens.hasMoreTokens()){
				String type = tokens.nextToken().trim().replace(' ', '_');
				aestheticList.add(type);
			}

		}

		return (String[]) aestheticList.toArray(new String[aestheticList.size()]);
	}

    private TemplateVariableImpl[] combine(TemplateVariableImpl[] a,
			TemplateVariableImpl[] b) {
		// The result is simply a followed by b, with no removal of duplicate ids.
		TemplateVariableImpl[] v = new TemplateVariableImpl[a.length + b.length];
		System.arraycopy(a, 0, v, 0, a.length);
		System.arraycopy(b, 0, v, a.length, b.length);
		return v;
	}

	/* (non-Javadoc)
     * @see com.qualara.vis.template.Template#getImage()
     */
    public Image getImage() {
        // On a cache hit nothing is decoded.
        Image im = imageRef.get();
        if (im != null)
            return im;
        // A failed decode returns a fresh "?" placeholder that is not cached, so each later call
        // tries decoding again.
        try {
            im = extractImage(codedImage);
            imageRef = new WeakReference<Image>(im);
            return im;
        } catch (IllegalStateException e) {
            Log.warning("Template " + name + " has corrupted image");
            return makeFailedImage("?");
        } catch (NullPointerException e2) {
            Log.warning("Template " + name + " has corrupted image");
            return makeFailedImage("?");
        }
    }

    /**Returns a LocalizedString for the name of this template
     * @return  the LocalizedString for this Template's name
     * @see    LocalizedString
     */
    public LocalizedString getLocalizedName() {
        return this.name;
    }

    public String getDescription(){
    	// getDescription and getName both return the string at index 0 of the LocalizedString.
    	return description.get(0).getString();
    }

    /* (non-Javadoc)
     * @see com.qualara.vis.template.Template#getName()
     */
    public String getName() {
        return this.name.get(0).getString();
    }

    public String getVersion() {
		return version;
	}

    /**
	 * Sets the locale variable to the locale passed setting names and
	 * description to the appropriate language
	 * @see LocalizedString
	 * @param locale The locale to be set
	 */
	public void setLocale(Locale locale) {
		this.name.setLocale(locale);
		this.description.setLocale(locale);
	}

	/* (non-Javadoc)
     * @see com.qualara.vis.template.Template#makeSpecification(java.util.Map)
     */
    public VisualizationSpecification makeSpecification(Map<String, ?> needed) throws VisualizationException {
    	// The public entry always adds the automatic title; the package-private overload lets
    	// callers skip it.
    	return makeSpecification(needed, true);
    }

    VisualizationSpecification makeSpecification(Map<String, ?> needed, boolean doAutoTitle) throws VisualizationException {
    	VisualizationSpecification vz;

		try {
			vz = new VisualizationSpecification(document);

		} catch (VisualizationException e) {
			// Parse errors are rewrapped with the template name so the failing template can be
			// identified.
			throw new VisualizationTemplateException(name.toString(), e);
		}

		// The extension is added before the early return, so even a call with no bindings records
		// the creator and template name.
		ExtensionSpecification ext = new ExtensionSpecification();
		ext.put("creator", "vistemplate");
		ext.put("template", getName());
		vz.addExtension(ext);

    	// With no bindings, floating domains, actions, the plane check and auto-titling are all
    	// skipped.
    	if (needed == null || needed.size() == 0) {
    		return vz;
    	}

		for (Map.Entry<String, ?> entry : needed.entrySet()) {
			String id = entry.getKey();
			Object o = entry.getValue();
			// A single variable is type-checked against its slot, given the slot id as its id,
			// added to the specification, and its source is added as data.
			if (o instanceof VariableSpecification) {
				VariableSpecification vs = (VariableSpecification) o;
				checkType(id, vs);
				SpecificationConverter.setId(vs, id);
				addIfNotPresent(vz, vs);
				vz.addData(vs.getSource());
			} else if (o instanceof VariableSpecification[]) {
				// An empty array fails on vars[0]; only the first variable's source is added as
				// data. A slot id not in vars makes getMethod throw, and other multi-slot methods
				// build nothing.
				VariableSpecification[] vars = (VariableSpecification[]) o;
				for (VariableSpecification vs : vars)
					checkType(id, vs);

				vz.addData(vars[0].getSource());
				MultiSlotMethod method = getMethod(id);
				if (method == MultiSlotMethod.nestBlended) {
					buildNested(vars, vz, id);
				} else if (method == MultiSlotMethod.position) {
					buildPosition(vars, vz);
				} else if (method == MultiSlotMethod.facet) {
					buildFacet(vars, vz);
				}
			} else if (o instanceof ExtensionSpecification) {
				vz.addExtension((ExtensionSpecification) o);
			} else
				throw new IllegalArgumentException("Value in Map must be a VariableSpecification");
		}

		// Add any domain specs that are not attached to any graph by attaching them to a single variable.
		attachFloatingDomains(vz);
		// Actions run in array order after every binding and domain attachment, and before the
		// plane check and the title.
		for (SpecificationAction action : actions) {
			action.modify(vz);
		}
		ActionHelper.checkPlanes(vz);
		if (doAutoTitle) {
			AutoTitleAction autoTitle = new AutoTitleAction(false, true);
			autoTitle.modify(vz);
		}
		return vz;
	}

    private void checkType(String id, VariableSpecification spec) throws DataNotNumericException, DataNotCategoricalException {
    	// Only Boolean.TRUE counts as categorical, so a null flag is checked as continuous.
    	boolean isCat = Boolean.TRUE.equals(spec.getCategorical());
    	TemplateVariableImpl tvar = getParameter(id);

		// Slots that are unknown or permissive accept any variable.
		if (tvar == null || tvar.isPermissive())
			return;
		if (isCat) {
			if (!tvar.mayBeCategorical()) {
				String name;
				if ((spec instanceof SourceVariableSpecification)) {
					name = ((SourceVariableSpecification)spec).getSourceName();
				}
				else {
					name = id;
				}
				// A categorical variable in a slot that allows only continuous data is reported by
				// its source name, or by the slot id when it has no source.
				throw new DataNotNumericException(name, null);
			}
		} else if (!tvar.mayBeContinuous()) {
			String name;
			if ((spec instanceof SourceVariableSpecification)) {
				name = ((SourceVariableSpecification)spec).getSourceName();
			}
			else {
				name = id;
			}
			// The opposite mismatch, a continuous variable in a category-only slot, raises
			// DataNotCategoricalException.
			throw new DataNotCategoricalException(name, id);
		}
	}

	/**
	 * This is a linear search over the combined variables that returns null when nothing matches,
	 * while getMethod throws instead.
	 */
	private TemplateVariableImpl getParameter(String id) {
		for (TemplateVariableImpl var : vars) {
			if (var.getId().equals(id))
				return var;
		}
		return null;
	}

	private void attachFloatingDomains(VisualizationSpecification spec) {
		VariableSpecification[] svars = spec.getVariableSpecifications();
		DomainSpecification[] doms = spec.getDomainSpecifications();
		for (DomainSpecification dom : doms) {
			String id = dom.getId();
			// Only domains that nothing refers to are handled; such a domain is set on a variable
			// only when that variable, compared by identity, is its sole variable reference.
			if (spec.getReferencesTo(id).length == 0) {
				for (VariableSpecification var : svars) {
					VariableReferenceSpecification[] vrefs = dom.getVariableReferences();
					if (vrefs.length == 1 && vrefs[0].getReference() == var) {
						var.setDomain(dom);
					}
				}
			}
		}
	}

	/**
	 * Each variable contributes "id/labelId" and the parts are joined with '+', so two variables
	 * give "a/La+b/Lb", where La and Lb are the ids of their derived label(...) variables.
	 */
	private void buildNested(VariableSpecification[] vars, VisualizationSpecification vz, String id) {
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<vars.length; i++) {
			VariableSpecification var = vars[i];
			DerivedVariableSpecification labelVar = makeLabelVariable(var);
			if (i != 0)
				sb.append('+');
			sb.append(var.getId()).append('/').append(labelVar.getId());
			addIfNotPresent(vz, labelVar);
			addIfNotPresent(vz, var);
		}

		// The expression variable is added first and then given the slot id, so the slot resolves
		// to the blended nest.
		ExpressionVariableSpecification newVar = new ExpressionVariableSpecification(sb.toString(), Boolean.FALSE);
		addIfNotPresent(vz, newVar);
		SpecificationConverter.setId(newVar, id);
	}

	private void buildPosition(VariableSpecification[] vars, VisualizationSpecification vz) {
		// This needs exactly one element in the whole specification, and it assumes the element's
		// parent is a graph and uses that graph's first coordinates.
		ElementSpecification[] specs = (ElementSpecification[]) vz.findDescendantsOfType(ElementSpecification.class);
		if (specs.length != 1)
			throw new IllegalStateException("Can only use multi slot position template for one element");
		ElementSpecification spec = specs[0];
		GraphSpecification g = (GraphSpecification) spec.getParent();
		CoordinatesSpecification coords = g.getCoordinatesSpecifications()[0];
		// This is decided once before the loop, so one axis dimension is added per variable only
		// if the coordinates started with none; otherwise the existing dimensions are kept.
		boolean makeDim = coords.getDimensionSpecifications().length == 0;
		for (VariableSpecification var : vars) {
			addIfNotPresent(vz, var);
			spec.addPosition(new PositionSpecification(var));
			if (makeDim) {
				DimensionSpecification dim = new DimensionSpecification();
				dim.addAxis(new AxisSpecification(true));
				coords.addDimension(dim);
			}
		}
	}

	private void buildFacet(VariableSpecification[] vars, VisualizationSpecification vz) throws VisualizationException {
		for (VariableSpecification var : vars) {
			addIfNotPresent(vz, var);
			// Each variable adds its own panel action, in array order, so later variables nest
			// after earlier ones as PanelByVariableAction applies them.
			new PanelByVariableAction(var.getId()).modify(vz);
		}
	}

	private MultiSlotMethod getMethod(String id) {
		for (TemplateVariableImpl var : vars) {
			if (var.getId().equals(id))
				return var.getMultiMethod();
		}
		throw new IllegalStateException("No variable found with ID " + id);
	}

	private void addIfNotPresent(VisualizationSpecification vz,
			VariableSpecification vs) {
		// The parent is compared by identity, so a variable already in this specification is not
		// added twice.
		if (vs.getParent() == vz)
			return;
		vz.addVariable(vs);
	}

	private static DerivedVariableSpecification makeLabelVariable(VariableSpecification var) {
		return new DerivedVariableSpecification("label(" + var.getId() + ")", true);
	}

	public TemplateVariable[] getRequiredVariables() {
		return this.vars;
	}

	public SummaryType[] getSummaryStatistic(){
		return summary;
	}

	static Image extractImage(String s) {
        try {
            // An IOException becomes an IllegalStateException, which getImage catches and turns
            // into the placeholder.
            return ImageIO.read(new StringToBytes(s));
        } catch (IOException e) {
            throw new IllegalStateException("StringToBytes should not fail");
        }
    }

	public String[] getAestheticTypes(){
		return aesthetics;
	}

	public LocalizedString getLocalizedDescription(){
		return description;
	}

	public String getUniqueID(){
		return id;
	}

	public String getLocation(){
		return location;
	}

    private static Image makeFailedImage(String s) {
    	BufferedImage img = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_4BYTE_ABGR);
    	Graphics2D g2d = img.createGraphics();
    	g2d.setPaint(Color.white);
    	g2d.fillRect(0, 0, IMAGE_SIZE, IMAGE_SIZE);
    	g2d.setFont(new Font("Arial", Font.PLAIN, IMAGE_SIZE));
    	g2d.setPaint(Color.black);
    	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    	g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    	// The text is drawn 20 pixels from the left with its baseline 5 pixels above the bottom,
    	// on a white square.
    	g2d.drawString(s, 20, IMAGE_SIZE - 5);
    	g2d.dispose();
		return img;
    }

	/**
	 * The counter is shared by all instances, starts at zero and is never reset, so each new
	 * template's id suffix is one higher than the last.
	 */
	static long Counter = 0;
	public static String getNextID(String s){
		++Counter;
		return s.concat("_").concat(String.valueOf(Counter));
	}

	public void write(OutputStream out) throws VisualizationException {
		// This takes the same lock as parsing and writes the document as UTF-8; I/O failures are
		// wrapped in VisualizationIOException.
		synchronized (serialization) {
			try {
				serialization.write(document, new OutputStreamWriter(out, "utf-8"));
			} catch (IOException e) {
				throw new VisualizationIOException(e);
			}
		}
	}
}
