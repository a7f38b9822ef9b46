package app.core.common.tbk.repository;

import app.solnofen.api.TbkApi;

/**
 * The repository of the affiliate mall's screens: the loaders of TbkApi, whose results the
 * screens hear as data and text events under the loaders' event names.
 */
public class TbkRepository extends TbkApi {
}
