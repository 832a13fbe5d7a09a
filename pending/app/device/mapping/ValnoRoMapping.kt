package app.device.mapping

import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.data.domain.model.DomainValnoRo

/**
 * Maps through code, so both types must use matching code values.
 */
fun ValnoRo.toDomainValnoRo(): DomainValnoRo = DomainValnoRo.fromId(this.code)
