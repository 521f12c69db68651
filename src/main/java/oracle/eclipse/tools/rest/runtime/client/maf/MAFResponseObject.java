/*
 * Response type for the MAF client, adding nothing to the base class.
 */
package oracle.eclipse.tools.rest.runtime.client.maf;

import oracle.eclipse.tools.impl.rest.runtime.client.BasicResponseObject;

class MAFResponseObject extends BasicResponseObject {
}
