package com.qualara.vis.implementation;

import com.qualara.vis.ItemInfo;
import com.qualara.vis.component.VisualizationComponent;
import com.qualara.vis.specification.interaction.DrillDownSpecification;
import com.qualara.vis.specification.interaction.DrillDownType;
import com.qualara.vis.util.Log;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Map;

/**
 * Convenience class to handle incoming clicks on marks that carry
 * <code>DrillDown</code> links.
 */
public class DrillDownController extends AbstractController {
    /**
     * Used only when no drilldown specification names a policy class.
     */
    private DrillDownPolicy policy;

    private DrillDownSpecification drillDownSpec;

    /**
     * Creates a new <code>DrillDownController</code> which wraps the
     * supplied component.
     *
     * @param c Component to handle drilldowns for
     */
    public DrillDownController(VisualizationComponent c) {
        // Priority 200 decides where this controller sorts among the mediator's controllers, so
        // changing it changes which controller sees clicks first.
        super(c, 200); // High default priority
        policy = new DefaultDrilldownPolicy(c);
    }

    public DrillDownController(VisualizationComponent c, DrillDownSpecification drilldown) {
        this(c);
        drillDownSpec = drilldown;
    }

    /**
     * Handles mouse events and invokes drilldowns on marks clicked on.
     *
     * @param evt The mouse event itself
     */
    @Override
    public void mouseClicked(MouseEvent evt) {
        if (!isReadyForEvent()) {
            return;
        } // Drop event if component is not ready
        // Picking works in visualization coordinates, so the screen point is converted before
        // items are looked up.
        Point point = component.getNavigation().fromScreenToVis(evt.getPoint());
        ItemInfo[] items = ControllerHelper.getPickedItems(component, point);

        for (ItemInfo info : items) {
            Map map = (Map) info.get(ItemInfo.META_KEY);
            if (map != null) {
                // Only the first entry of the ON_CLICK array is used as the link.
                String[] click = (String[]) map.get(DrillDownType.ON_CLICK.toString());
                if (click != null) {
                    try {
                        String fn = drillDownSpec != null ? drillDownSpec.getFunction() : null;
                        String arg = click[0];
                        if (fn != null) {
                            // A fresh policy instance is loaded by class name on every click; the
                            // class must implement DrillDownPolicy and have a public no-argument
                            // constructor, or the catch below logs a warning.
                            Class cls = Class.forName(fn);
                            Class sub = cls.asSubclass(DrillDownPolicy.class);
                            DrillDownPolicy pol = (DrillDownPolicy) sub.newInstance();
                            pol.handleLink(arg, component, evt);
                            // Consuming the event stops the mediator from offering it to later
                            // controllers or the underlying component.
                            evt.consume();
                            return;
                        } else {
                            policy.handleLink(arg, component, evt);
                            evt.consume();
                            return;
                        }
                    } catch (Exception e) {
                        Log.warning(e.getMessage());// In case of failure print warning to log
                    }
                } else {
                    // A mark with metadata but no click link still swallows the click.
                    evt.consume(); // nothing to do -- consume it anyway
                }
            }
        }
    }
}
