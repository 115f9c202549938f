/*
 * Groups targets whose aesthetics pass MatchRule.canUnify, using JoinMatchRule's grouping and
 * singleton removal, and leaves the resulting legends unchanged afterwards. A single instance from
 * getInstance serves all callers.
 */
package com.qualara.vis.model.graphics.guides.legend2.rule;

import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.util.List;

final class UnifyMatchRule extends JoinMatchRule {

    private static final UnifyMatchRule instance = new UnifyMatchRule();

    static UnifyMatchRule getInstance() {
        return instance;
    }

    private UnifyMatchRule() {
        super();
    }

    @Override
    boolean canJoin(AestheticSpecification aes1, AestheticSpecification aes2) {
        return canUnify(aes1, aes2);
    }

    @Override
    void postUnify(List<List<LegendTargetSpecification>> legends) {
        // do nothing
    }

}
