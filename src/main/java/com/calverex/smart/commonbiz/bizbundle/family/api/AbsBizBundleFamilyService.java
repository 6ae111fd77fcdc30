package com.calverex.smart.commonbiz.bizbundle.family.api;

import androidx.annotation.CallSuper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;

/**
 * AbsBizBundleFamilyService is an abstract service class for managing family-related operations in bundles.
 * <p>
 * This class extends MicroService and provides methods to handle family-related functionalities.
 * It includes methods to get the current family ID and to shift the current family.
 * <p>
 */
public abstract class AbsBizBundleFamilyService extends MicroService {
    /**
     * Get the current family ID
     */
    public abstract long getCurrentHomeId();

    /**
     * Shifts the current family context to the family specified by the family ID and family timezone.
     * <p>
     * This method interacts with the IRelationService to change the current relation context.
     *
     * @param familyId       The ID of the family to shift to.
     * @param familyTimezone The timezone of the family to shift to.
     */
    @CallSuper
    public void shiftCurrentFamily(long familyId, String familyTimezone) {
        // The lookup may return null when no relation service is registered; the shift is then
        // skipped silently, so subclasses that call super still run their own logic.
        IRelationService relationService = (AbsRelationService) MicroContext.findServiceByInterface(AbsRelationService.class.getName());
        if (relationService != null) {
            // Subclasses marked with CallSuper rely on this call to keep the relation context in
            // step with the family they switch to.
            relationService.shiftCurrentRelation(familyId, familyTimezone);
        }
    }
}
