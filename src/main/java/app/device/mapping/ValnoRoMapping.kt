package app.device.mapping

import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.data.domain.model.DomainValnoRo

/**
 * The domain side with the same code as the pump's.
 */
fun ValnoRo.toDomainValnoRo(): DomainValnoRo = DomainValnoRo.fromId(code)
