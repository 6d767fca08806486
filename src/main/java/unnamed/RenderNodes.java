package unnamed;

import android.graphics.RenderNode;

/** Creators for RenderNode. */
public final class RenderNodes {

    /**
     * Creators for RenderNode.
     * @param name the name of the RenderNode.
     * @return an empty RenderNode.
     */
    public static RenderNode newRenderNode(String name) {
        // The name is passed as given, and each call returns a new node.
        return new RenderNode(name);
    }
}
