package com.ds.lcajappbase.lcajappcmds.command.lcadocfileattach;

/**
 * The LCA document attach action of a part: the document goes to the part's Documents.
 */
public class PartDocuments extends Generic
{
    public String getAttachRelation ()
    {
        return "Documents";
    }

    public String getAttachRelationType ()
    {
        return "";
    }
}
