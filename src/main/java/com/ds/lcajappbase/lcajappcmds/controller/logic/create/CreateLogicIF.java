/*
 * Marks create logic; it adds nothing to LogicBaseIF's members.
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic.create;

import com.ds.lcajappbase.lcajappcmds.controller.logic.LogicBaseIF;

public interface CreateLogicIF extends LogicBaseIF
{
}
